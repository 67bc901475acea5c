package com.eldatix.clean;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: lets worker threads work and the main looper run what they post. */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    /** Runs the main looper until the condition holds, for up to 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 250 × 20 ms = 5 s. It returns quietly on timeout, so the caller must check
        // the condition itself.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // Sleeping first gives worker threads time to post before the looper runs what they
            // posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
