package com.eldatix.clean.controler;

/**
 * Told when a dialog that holds up a job closes; type 0 means "go on with the job".
 */
public interface FocusControlListener {
    /**
     * Only 0 has a meaning given here: go on with the job.
     */
    void dismiss(int type);
}
