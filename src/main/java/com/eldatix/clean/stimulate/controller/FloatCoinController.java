package com.eldatix.clean.stimulate.controller;

import android.content.Context;

import com.eldatix.clean.stimulate.widget.FloatCoin;

/**
 * The home page's floating coin: its payout is doubled through a reward video, whose end the
 * page that shows the coin pays.
 */
public class FloatCoinController {

    public static void insertDoubleAd(Context context, FloatCoin floatCoin) {
        CoinPayout.insertAd(context, "clean_index_jl_jlad");
    }
}
