package com.eldatix.clean.stimulate.controller;

import android.app.Activity;

import com.eldatix.clean.umeng.UmengEvents;

/**
 * The daily sign-in: sign in for the day's coins, then double them through a reward video.
 */
public class SignController {

    /** Whether the sign-in was reported shown on this visit of the earn tab. */
    private static boolean isSignReport;

    /**
     * This flag is separate from LookVideoController's flag of the same name; each must be reset
     * on its own.
     */
    public static void setIsSignReport(boolean report) {
        isSignReport = report;
    }

    /** Reports the sign-in shown, once a visit. */
    public static void showReport() {
        if (!isSignReport) {
            isSignReport = true;
            UmengEvents.onEvent("clean_earncoins_sign_show");
        }
    }

    public static void sign(Activity activity) {
        // There is no task bean, because the payout is for the sign-in itself. False asks for the
        // plain coins.
        HttpController.sign(false, CoinPayout.payout(activity, null, false, null));
    }

    public static void insertDoubleAd(Activity activity) {
        CoinPayout.insertAd(activity, "clean_earncoins_signin_jlad");
    }

    public static void getDoubleCoin(Activity activity) {
        // True asks the server for the doubled coins, after the video started by insertDoubleAd.
        HttpController.sign(true, CoinPayout.payout(activity, null, true, null));
    }
}
