package com.agg.next.common.commonutils;

import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Short messages on screen.
 */
public class ToastUitl {

    /** Shows the text; the duration is Toast's (any value but LENGTH_LONG is short). */
    public static void show(CharSequence text, int duration) {
        Toast.makeText(CleanAppApplication.getInstance(), text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
