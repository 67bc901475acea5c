package com.eldatix.clean.controler.garbage;

/**
 * The home page's garbage states in their order: not scanned, scanning, scan completed, cleaning
 * up, cleaned up. Each transition enters its state and tells the listener.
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

    private int state = NOT_SCANNED;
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

    private void enter(int newState) {
        state = newState;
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
            default:
                listener.onGarCleanUp();
                break;
        }
    }
}
