package com.eldatix.clean.controler;

/**
 * Told when a garbage scan or clean has finished.
 */
public interface CleanOverListener {
    /**
     * GarbageScanController calls these on the main thread, and only while it is not released.
     */
    void cleanOver();

    void scanOver();
}
