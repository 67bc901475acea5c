package com.eldatix.clean.stimulate.controller;

import android.app.Activity;
import android.content.Context;

import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.stimulate.widget.LookVideoGroup;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * The look-video task: each watched reward video pays, and is counted by LookVideoGroup, which
 * makes the user wait after frequency videos in five minutes.
 */
public class LookVideoController {

    /** Whether the task was reported shown on this visit of the earn tab. */
    private static boolean isSignReport;

    /**
     * Passing false lets the next taskShowReport report again; passing true stops it until reset.
     */
    public static void setIsSignReport(boolean report) {
        isSignReport = report;
    }

    /** The videos watched in the current five minutes, as LookVideoGroup counts them. */
    public static void saveLookVideoCount(int count) {
        // Kept in the prefs under key_look_video_count, so the count outlives the process.
        PrefsCleanUtil.getInstance().putInt("key_look_video_count", count);
    }

    /** Reports the task shown, once a visit. */
    public static void taskShowReport(TaskConfigEntity.VideoTaskListBean bean) {
        if (!isSignReport) {
            isSignReport = true;
            // The event name carries the task id: id 7 reports clean_earncoins_video_show_7.
            UmengEvents.onEvent("clean_earncoins_video_show_" + bean.getId());
        }
    }

    public static void insertAd(Context context, LookVideoGroup group) {
        CoinPayout.insertAd(context, "clean_earncoins_jlad");
    }

    public static void insertDouble(Context context, LookVideoGroup group) {
        CoinPayout.insertAd(context, "clean_earncoins_jl_jlad");
    }

    /** Pays the watched video and counts it. */
    public static void getCoin(Activity activity, LookVideoGroup group) {
        // Without the group or its task there is no id to pay, so nothing happens.
        if (group != null && group.getData() != null) {
            // The video is counted here, before the payout; getDoubleCoin doesn't count it again.
            group.putMoreTime();
            HttpController.getCoin(group.getData().getId(), false, CoinPayout.payout(activity, group.getData(), false, group));
        }
    }

    public static void getDoubleCoin(Activity activity, LookVideoGroup group) {
        if (group != null && group.getData() != null) {
            HttpController.getCoin(group.getData().getId(), true, CoinPayout.payout(activity, group.getData(), true, group));
        }
    }
}
