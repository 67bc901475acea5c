/*
 * Shows a tourist warning dialog at most once, after three days have passed since the first-seen
 * time that setMoreThreeDay stores. A stored flag keeps it from showing a second time.
 */
package com.eldatix.clean.stimulate.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Warns a tourist, once three days after first seeing the earn tab, that a tourist's coins stay
 * on this phone only.
 */
public class TouristWarningController {

    private static final String KEY_FIRST_SEEN = "tourist_dialog_show_three_day";
    private static final String KEY_WARNED = "tourist_dialog_warned";
    /**
     * 3 * 24 * 3600 = 259,200 in int, then * 1000L gives 259,200,000 ms as a long.
     */
    private static final long THREE_DAYS = 3 * 24 * 3600 * 1000L;

    public static void setMoreThreeDay(long now) {
        PrefsCleanUtil.getInstance().putLong(KEY_FIRST_SEEN, now);
    }

    public static void showWarningDialog(Activity activity) {
        long firstSeen = PrefsCleanUtil.getInstance().getLong(KEY_FIRST_SEEN, 0L);
        // A first-seen of 0 means setMoreThreeDay never ran, so nothing shows. For example, first
        // seen at T means the dialog can show from T + 259,200,000 ms on.
        if (activity == null || firstSeen == 0 || System.currentTimeMillis() - firstSeen < THREE_DAYS
                || PrefsCleanUtil.getInstance().getBoolean(KEY_WARNED, false)) {
            return;
        }
        // The flag is set before the dialog shows, so a dialog closed any way still counts as the
        // one warning.
        PrefsCleanUtil.getInstance().putBoolean(KEY_WARNED, true);
        new AlertDialog.Builder(activity).setTitle("游客提示")
                .setMessage("您当前是游客身份，金币只保存在本机，卸载或换机后将无法找回。")
                .setPositiveButton("知道了", null).show();
    }
}
