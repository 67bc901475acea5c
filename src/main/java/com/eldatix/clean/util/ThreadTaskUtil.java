package com.eldatix.clean.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work on a shared pool that grows as needed (each open lock screen
 * keeps a refresh loop on it); the name tells the log what ran.
 */
public class ThreadTaskUtil {

    /**
     * Idle threads are reused, and a new one starts whenever none is free, with no upper limit.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeNormalTask(String name, Runnable task) {
        // The name is only logged; the thread is not named after it.
        Logger.d(Logger.TAG, "task", name);
        POOL.execute(task);
    }
}
