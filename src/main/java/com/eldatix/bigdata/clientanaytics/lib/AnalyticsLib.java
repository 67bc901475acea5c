package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Activity;

import com.eldatix.clean.http.HttpClientController;

/**
 * The app's usage analytics: screens started other than through the launcher are reported to
 * the server.
 */
public class AnalyticsLib {

    public static void onOtherStart(Activity activity) {
        // Reported as "other_start" with the screen's simple class name and the package name.
        HttpClientController.reportUserOperate("other_start", activity.getClass().getSimpleName(), activity.getPackageName());
    }
}
