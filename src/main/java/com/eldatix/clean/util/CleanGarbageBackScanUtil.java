package com.eldatix.clean.util;

import android.os.Environment;

import com.eldatix.clean.entity.CleanEventBusEntity;

import java.io.File;
import java.util.Random;

import de.greenrobot.event.EventBus;

/**
 * The garbage total of the last scan, kept for the screens that show it outside the home page,
 * and the background scan that refreshes it.
 */
public class CleanGarbageBackScanUtil {

    private static final CleanGarbageBackScanUtil INSTANCE = new CleanGarbageBackScanUtil();
    private static final String TOTAL_SIZE = "clean_garbage_back_scan_total_size";
    private static final int MAX_DEPTH = 5;

    public static CleanGarbageBackScanUtil getInstance() {
        return INSTANCE;
    }

    public void putTotalSize(long size) {
        PrefsCleanUtil.getInstance().putLong(TOTAL_SIZE, size);
    }

    public long getTotalSize() {
        return PrefsCleanUtil.getInstance().getLong(TOTAL_SIZE, 0);
    }

    /**
     * Walks the shared storage for garbage (apks, logs, temporary files, cache folders), keeps
     * the total and posts "garbage_back_scan_finish". Blocks: callers run it on a worker thread.
     * The type is the caller's (-1: everything) and does not change the walk.
     */
    public void scanAllGarbageInBackGround(int type) {
        PrefsCleanUtil.getInstance().putLong(TOTAL_SIZE, garbageSize(Environment.getExternalStorageDirectory(), 0));
        EventBus.getDefault().post(new CleanEventBusEntity("garbage_back_scan_finish"));
    }

    /**
     * The size shown before a scan has found anything: 100 to 600 MiB, drawn once and kept, so
     * it stays the same from one refresh to the next.
     */
    public long getFakeGarbageSize() {
        long fake = PrefsCleanUtil.getInstance().getLong("clean_fake_garbage_size", 0);
        if (fake == 0) {
            fake = (100L << 20) + (long) (new Random().nextDouble() * (500L << 20));
            PrefsCleanUtil.getInstance().putLong("clean_fake_garbage_size", fake);
        }
        return fake;
    }

    private static long garbageSize(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        long total = 0;
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (name.equals("cache") || name.equals(".cache")) {
                    total += folderSize(file);
                } else if (depth < MAX_DEPTH) {
                    total += garbageSize(file, depth + 1);
                }
            } else if (name.endsWith(".apk") || name.endsWith(".log") || name.endsWith(".tmp")) {
                total += file.length();
            }
        }
        return total;
    }

    private static long folderSize(File dir) {
        File[] files = dir.listFiles();
        long total = 0;
        for (File file : files == null ? new File[0] : files) {
            total += file.isDirectory() ? folderSize(file) : file.length();
        }
        return total;
    }
}
