package com.eldatix.clean.util;

/**
 * The garbage total of the last scan, kept for the screens that show it outside the home page.
 */
public class CleanGarbageBackScanUtil {

    private static final CleanGarbageBackScanUtil INSTANCE = new CleanGarbageBackScanUtil();

    public static CleanGarbageBackScanUtil getInstance() {
        return INSTANCE;
    }

    public void putTotalSize(long size) {
        PrefsCleanUtil.getInstance().putLong("clean_garbage_back_scan_total_size", size);
    }
}
