package com.eldatix.clean.util;

import com.agg.next.common.baseentity.CleanEventBusApplicationEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.entity.OnelevelGarbageInfo;

import java.util.Random;

import de.greenrobot.event.EventBus;

/**
 * The garbage total of the last scan, kept for the screens that show it outside the home page
 * (the lock screens): the home page's scan puts it, and a scan in the background without a page
 * puts it and posts "garbage_back_scan_finish".
 */
public class CleanGarbageBackScanUtil implements CleanOverListener {

    /**
     * One shared instance; the scan it starts reports back to it through scanOver.
     */
    private static final CleanGarbageBackScanUtil INSTANCE = new CleanGarbageBackScanUtil();
    private GarbageScanController scanner;

    public static CleanGarbageBackScanUtil getInstance() {
        return INSTANCE;
    }

    public void putTotalSize(long size) {
        PrefsCleanUtil.getInstance().putLong("clean_garbage_back_scan_total_size", size);
    }

    public long getTotalSize() {
        return PrefsCleanUtil.getInstance().getLong("clean_garbage_back_scan_total_size", 0);
    }

    /** A size to show while no scan has reported: 100 to 400 MB, kept once chosen. */
    public long getFakeGarbageSize() {
        long size = PrefsCleanUtil.getInstance().getLong("clean_fake_garbage_size", 0);
        if (size == 0) {
            // 100 plus 0 to 299, shifted from MB to bytes, e.g. 150 gives 157286400. 0 means none
            // chosen yet, and a chosen size is never 0.
            size = (100L + new Random().nextInt(300)) << 20;
            PrefsCleanUtil.getInstance().putLong("clean_fake_garbage_size", size);
        }
        return size;
    }

    /** Scans the storage as the home page does (the type is passed on) and keeps the total. */
    public synchronized void scanAllGarbageInBackGround(int type) {
        // Synchronized with scanOver, so scanner isn't replaced while a total is being summed.
        scanner = new GarbageScanController(CleanAppApplication.getInstance(), this, null);
        scanner.scanGarbage(type);
    }

    @Override
    public synchronized void scanOver() {
        long size = 0;
        // Sums the top-level entries; each holds its own total.
        for (OnelevelGarbageInfo info : scanner.garbageList) {
            size += info.getTotalSize();
        }
        putTotalSize(size);
        // Posted after the total is saved, so a receiver reads the new value.
        EventBus.getDefault().post(new CleanEventBusApplicationEntity("garbage_back_scan_finish", null));
    }

    @Override
    public void cleanOver() {
    }
}
