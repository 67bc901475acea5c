package com.eldatix.clean.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * The device's network state.
 */
public class NetworkUtil {

    public static boolean hasNetWork() {
        ConnectivityManager manager = (ConnectivityManager) CleanAppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1;
    }
}
