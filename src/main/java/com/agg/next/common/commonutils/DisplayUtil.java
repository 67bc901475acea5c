/*
 * Converts dp to pixels by passing the same arguments on to the app's DisplayUtil.dip2px.
 */
package com.agg.next.common.commonutils;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return com.eldatix.clean.util.DisplayUtil.dip2px(context, dp);
    }
}
