package com.eldatix.clean.controler.garbage;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The home page's garbage states in their order: not scanned, scanning, scan completed, cleaning
 * up, cleaned up. Each transition enters its state and tells the listener, on the main thread,
 * no sooner than {@link #STEP_MILLIS} after it told the one before, so transitions made at once
 * reach the listener one after another.
 */
public class GarbageStateMachine {

    /** Told of each state as it is entered. */
    public interface CleanActionListener {
        void onGarNotScanned();

        void onGarScanning();

        void onGarScanCompleted();

        void onGarCleaningUp();

        void onGarCleanUp();
    }

    private static final int NOT_SCANNED = 0, SCANNING = 1, SCAN_COMPLETED = 2, CLEANING_UP = 3, CLEAN_UP = 4;

    /** How long each state is kept for the listener before the next one is told. */
    private static final long STEP_MILLIS = 2000;

    /**
     * Built on the main looper, so the listener is always told on the main thread, whichever
     * thread enters a state.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = NOT_SCANNED;
    private long nextStepAt;
    private CleanActionListener listener;

    public void setOnGarbageStateListener(CleanActionListener listener) {
        this.listener = listener;
    }

    public boolean isGarNotScannedState() {
        return state == NOT_SCANNED;
    }

    public void garNotScanned() {
        enter(NOT_SCANNED);
    }

    public void garScanning() {
        enter(SCANNING);
    }

    public void garScanCompleted() {
        enter(SCAN_COMPLETED);
    }

    public void garCleaningUp() {
        enter(CLEANING_UP);
    }

    public void garCleanUp() {
        enter(CLEAN_UP);
    }

    private void enter(final int newState) {
        // The state changes at once, so isGarNotScannedState sees the newest transition even while
        // the listener is still being told earlier ones.
        state = newState;
        // Transitions queue up. Entering two states at uptime 1000 with nothing pending tells the
        // first at 1000 and the second at 3000.
        long at = Math.max(SystemClock.uptimeMillis(), nextStepAt);
        nextStepAt = at + STEP_MILLIS;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                tell(newState);
            }
        }, at);
    }

    private void tell(int newState) {
        // The listener is read when the message runs, so one set before then is still told.
        if (listener == null) {
            return;
        }
        switch (newState) {
            case NOT_SCANNED:
                listener.onGarNotScanned();
                break;
            case SCANNING:
                listener.onGarScanning();
                break;
            case SCAN_COMPLETED:
                listener.onGarScanCompleted();
                break;
            case CLEANING_UP:
                listener.onGarCleaningUp();
                break;
            // Only CLEAN_UP reaches here, as enter is given nothing else.
            default:
                listener.onGarCleanUp();
                break;
        }
    }
}
