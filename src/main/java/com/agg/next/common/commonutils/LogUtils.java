/*
 * Passes info and error messages straight to Android's Log under the caller's tag, adding and
 * filtering nothing.
 */
package com.agg.next.common.commonutils;

import android.util.Log;

/**
 * The common library's log.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
