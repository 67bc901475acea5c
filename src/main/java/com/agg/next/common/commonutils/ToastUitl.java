package com.agg.next.common.commonutils;

import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Toasts from anywhere, on the application's context.
 */
public class ToastUitl {

    public static void show(CharSequence text, int duration) {
        // Uses the application context, so the toast holds no screen.
        Toast.makeText(CleanAppApplication.getInstance(), text, duration).show();
    }
}
