package com.eldatix.clean.util;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under {@link #TAG}, with a sub-tag naming its topic.
 */
public class Logger {

    /**
     * Every line goes out under this tag; the sub-tag goes in front of the message, as "subTag:
     * msg".
     */
    public static final String TAG = "CleanApp";
    public static final String ZYTAG = "zy";

    public static void i(String tag, String subTag, String msg) {
        Log.i(tag, subTag + ": " + msg);
    }

    public static void d(String tag, String subTag, String msg) {
        Log.d(tag, subTag + ": " + msg);
    }

    public static void e(String tag, String subTag, String msg) {
        Log.e(tag, subTag + ": " + msg);
    }

    /**
     * Logs at info level, with the throwable's stack trace after the message.
     */
    public static void iCatch(String tag, String subTag, String msg, Throwable e) {
        Log.i(tag, subTag + ": " + msg, e);
    }
}
