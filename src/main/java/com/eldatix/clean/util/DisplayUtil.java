/*
 * Turns dp into pixels by the screen density.
 */
package com.eldatix.clean.util;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Converts density-independent sizes to pixels.
 */
public class DisplayUtil {

    public static int dip2px(float dp) {
        return dip2px(CleanAppApplication.getInstance(), dp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
