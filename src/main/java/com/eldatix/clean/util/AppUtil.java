package com.eldatix.clean.util;

/**
 * App-wide helpers.
 */
public class AppUtil {

    private static long lastClickTime;

    /** True for a click within 500 ms of the last one let through, which is then ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
