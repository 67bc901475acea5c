package com.eldatix.clean.stimulate.controller;

import android.content.Context;

import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.stimulate.widget.FloatCoin;

/**
 * The home page's floating coin: its payout is doubled through a reward video, at whose end the
 * server doubles the coin's task and the payout dialog shows the coins.
 */
public class FloatCoinController {

    public static void insertDoubleAd(final Context context, final FloatCoin floatCoin) {
        // Checked before the video, so none is played without a coin to pay.
        if (floatCoin == null || floatCoin.getData() == null) {
            return;
        }
        CoinPayout.playVideo(context, "clean_index_jl_jlad", new Runnable() {
            @Override
            public void run() {
                // Read after the video, so it is the coin's data at that time.
                TaskConfigEntity.IndexTaskListBean bean = floatCoin.getData();
                // With no Activity, payout skips the dialog but still reloads the tab.
                HttpController.getCoin(bean.getId(), true, CoinPayout.payout(CoinPayout.activity(context), bean, true, null));
            }
        });
    }
}
