package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Converts density-independent sizes to pixels.
 */
public class DisplayUtil {

    public static int dip2px(float dp) {
        return (int) (dp * CleanAppApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
