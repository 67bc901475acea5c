/*
 * Answers whether the device has a connected network, and whether that network is Wi-Fi, from the
 * active network info.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * The device's network state.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) CleanAppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the result is null, which both checks below read as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean hasNetWork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
