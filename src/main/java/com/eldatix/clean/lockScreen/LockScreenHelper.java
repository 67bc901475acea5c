package com.eldatix.clean.lockScreen;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.cleandone.util.AdControllerManager;
import com.eldatix.clean.entity.AdControllerInfo;

/**
 * Shared by the two lock screens: the colours of their level waves (front, back), and the splash
 * they open as they close.
 */
public class LockScreenHelper {

    /** Memory below 60%: green. */
    public static final int LOW_WAVE_COLOR_1 = 0xCC43A047;
    /**
     * Each back wave repeats its front colour at alpha 0x66 (102/255, about 40% opaque); the front
     * waves use 0xCC (204/255, about 80%).
     */
    public static final int LOW_WAVE_COLOR_2 = 0x6643A047;
    /** Memory 60 to 79%, or garbage up to 600 MiB: orange. */
    public static final int MEDIUM_WAVE_COLOR_1 = 0xCCFB8C00;
    public static final int MEDIUM_WAVE_COLOR_2 = 0x66FB8C00;
    /** Memory 80% or more, or garbage over 600 MiB: red. */
    public static final int HIGH_WAVE_COLOR_1 = 0xCCE53935;
    public static final int HIGH_WAVE_COLOR_2 = 0x66E53935;
    /** Garbage cleaned within the last hour: blue. */
    public static final int CLEANED_WAVE_COLOR_1 = 0xCC1E88E5;
    public static final int CLEANED_WAVE_COLOR_2 = 0x661E88E5;

    /**
     * Opens the splash page for the ad code as a lock screen closes, when the code's kept config
     * has an ad to show (a detail with its SDK ids).
     */
    public static void doJumpBeforeFinish(String adCode, Activity activity) {
        AdControllerInfo info = AdControllerManager.getInstance().getAdControllerInfo(adCode);
        // Without a commonSwitch in the detail there is no ad to show, so no splash opens.
        if (info == null || info.getDetail() == null || info.getDetail().getCommonSwitch() == null
                || info.getDetail().getCommonSwitch().isEmpty()) {
            return;
        }
        // Needs an Activity: starting an activity without FLAG_ACTIVITY_NEW_TASK from a
        // non-activity context throws.
        Intent intent = new Intent(activity, CleanFlashPageOtherTaskActivity.class);
        intent.putExtra("clean_action", adCode);
        // Only the charging splash code is told apart. Every other code goes out as "suoping".
        intent.putExtra("clean_comefrom", "clean_chargingsp_kp_ad".equals(adCode) ? "charging" : "suoping");
        activity.startActivity(intent);
    }
}
