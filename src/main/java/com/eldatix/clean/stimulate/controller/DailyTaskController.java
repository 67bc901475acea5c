package com.eldatix.clean.stimulate.controller;

import android.app.Activity;
import android.content.Context;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;

/**
 * The daily tasks (6 garbage clean, 7 speed-up, 8 antivirus, 9 WeChat clean, 10 one-key clean,
 * 11 cool-down): done by the home page's functions, claimed through a reward video, doubled
 * through another.
 */
public class DailyTaskController {

    /** Tells the server the task was done today. */
    public static void putComplete(int taskId) {
        CoinPayout.complete(taskId);
    }

    public static void getCoin(TaskConfigEntity.DayUserTaskListBean bean, Activity activity) {
        // A null bean does nothing.
        if (bean != null) {
            HttpController.getCoin(bean.getId(), false, CoinPayout.payout(activity, bean, false, null));
        }
    }

    public static void getDoubleCoin(TaskConfigEntity.DayUserTaskListBean bean, Activity activity) {
        if (bean != null) {
            // Doubling goes through the same call with double set, and the dialog then offers no
            // further doubling.
            HttpController.getCoin(bean.getId(), true, CoinPayout.payout(activity, bean, true, null));
        }
    }

    /** A done task is claimed through a reward video; one not done yet sends to the home page. */
    public static void clickDailyTaskButton(TaskConfigEntity.DayUserTaskListBean bean, Activity activity) {
        // Status 1 is done but not claimed. Status 0 only sends home from the main activity; any
        // other status does nothing.
        if (bean.getStatusX() == 1) {
            // The claim itself comes after the video, through clean_rewad_video_finish and the
            // earn tab.
            CoinPayout.insertAd(activity, "clean_earncoins_newordaily_jlad");
        } else if (bean.getStatusX() == 0 && activity instanceof FragmentViewPagerMainActivity) {
            ((FragmentViewPagerMainActivity) activity).setFragmentCurrent(FragmentViewPagerMainActivity.TAB_HOME);
        }
    }

    public static void insertDoubleAd(Context context, TaskConfigEntity.DayUserTaskListBean bean) {
        CoinPayout.insertAd(context, "clean_earncoins_newordaily_jl_jlad");
    }
}
