package com.eldatix.clean.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work on a small shared pool; the name tells the log what ran.
 */
public class ThreadTaskUtil {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void executeNormalTask(String name, Runnable task) {
        Logger.d(Logger.TAG, "task", name);
        POOL.execute(task);
    }
}
