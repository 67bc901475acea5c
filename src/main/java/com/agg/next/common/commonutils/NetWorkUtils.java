package com.agg.next.common.commonutils;

import android.content.Context;

import com.eldatix.clean.util.NetworkUtil;

/**
 * The phone's network.
 */
public class NetWorkUtils {

    /** True when the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        // The context is not used; NetworkUtil answers on its own.
        return NetworkUtil.isWifi();
    }
}
