package com.eldatix.clean.stimulate.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.agg.next.common.commonutils.ToastUitl;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.stimulate.callback.IReportInterface;
import com.eldatix.clean.stimulate.callback.IRequestInterface;
import com.eldatix.clean.stimulate.entity.CommonMultiItemEntity;
import com.eldatix.clean.stimulate.entity.ReportCoinEntity;
import com.eldatix.clean.stimulate.widget.FloatCoinDialog;
import com.eldatix.clean.stimulate.widget.LookVideoGroup;
import com.eldatix.clean.util.CleanEventBusTag;

import de.greenrobot.event.EventBus;

/**
 * What the task controllers share: the payout shown once the server made it, the earn tab's
 * reload, and the reward videos whose end pays.
 */
class CoinPayout {

    /** The ad the payout dialog shows. */
    static final String DIALOG_AD_CODE = "clean_earncoins_dialog";

    /** Has the earn tab reload its coins and tasks. */
    static void reload() {
        EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.make_money_sign_msg));
    }

    /** Tells the server the task was done, then reloads the earn tab. */
    static void complete(int taskId) {
        HttpController.completeTask(taskId, new IRequestInterface() {
            @Override
            public void requestSuccess(Object obj) {
                reload();
            }

            @Override
            public void requestFail(String errorMsg) {
            }
        });
    }

    /**
     * The callback of a payout: shows FloatCoinDialog with the coins paid (offering to double
     * them unless doubleCoin) and reloads the earn tab; a refusal shows its message.
     */
    static IReportInterface payout(final Activity activity, final CommonMultiItemEntity data, final boolean doubleCoin, final LookVideoGroup group) {
        return new IReportInterface() {
            @Override
            public void requestSuccess(Object obj) {
                int coin = ((ReportCoinEntity) obj).getCoin();
                if (activity != null && !activity.isFinishing()) {
                    (group == null ? new FloatCoinDialog(activity, data, coin, doubleCoin, DIALOG_AD_CODE)
                            : new FloatCoinDialog(activity, data, coin, doubleCoin, DIALOG_AD_CODE, group)).show();
                }
                reload();
            }

            @Override
            public void requestFail(String errorMsg) {
                ToastUitl.show(errorMsg, 0);
            }
        };
    }

    /**
     * Plays the reward video of the ad code; once it is watched, posts clean_rewad_video_finish
     * with the code (key_for_full_ad_code), which the earn tab turns into the payout.
     */
    static void insertAd(Context context, String adCode) {
        Intent intent = new Intent().putExtra("key_for_full_ad_code", adCode);
        EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.clean_rewad_video_finish, intent));
    }
}
