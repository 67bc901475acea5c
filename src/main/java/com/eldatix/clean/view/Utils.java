/*
 * Turns dp into pixels by the given resources' display density: at density 2, 8 dp gives 16 px.
 */
package com.eldatix.clean.view;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions for the views.
 */
public class Utils {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
