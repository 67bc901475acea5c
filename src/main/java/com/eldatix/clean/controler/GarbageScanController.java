package com.eldatix.clean.controler;

import android.app.Activity;
import android.os.Environment;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page's garbage scan: walks the shared storage on a worker thread for apks, logs and
 * temporary files and cache folders, reports each find to the file listener, keeps them in
 * {@link #garbageList} and tells the over listener on the main thread when it is done.
 */
public class GarbageScanController {

    private static final int MAX_DEPTH = 5;

    /** What the last scan found. */
    public List<OnelevelGarbageInfo> garbageList = new ArrayList<>();

    private final Activity activity;
    private final CleanOverListener overListener;
    private final QueryFileUtil.ScanFileListener fileListener;
    private volatile boolean released;

    public GarbageScanController(Activity activity, CleanOverListener overListener, QueryFileUtil.ScanFileListener fileListener) {
        this.activity = activity;
        this.overListener = overListener;
        this.fileListener = fileListener;
    }

    /** Starts a scan; the type is the caller's (0 from the home page) and does not change the walk. */
    public void scanGarbage(int type) {
        ThreadTaskUtil.executeNormalTask("-GarbageScanController-scanGarbage-", new Runnable() {
            @Override
            public void run() {
                final List<OnelevelGarbageInfo> found = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), 0, found);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        garbageList = found;
                        if (!released) {
                            overListener.scanOver();
                        }
                    }
                });
            }
        });
    }

    private void scan(File dir, int depth, List<OnelevelGarbageInfo> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (released || FragmentViewPagerMainActivity.scanStopped) {
                return;
            }
            String name = file.getName().toLowerCase();
            GarbageType type = null;
            if (file.isDirectory()) {
                if (name.equals("cache") || name.equals(".cache")) {
                    type = GarbageType.TYPE_CACHE;
                } else if (depth < MAX_DEPTH) {
                    scan(file, depth + 1, found);
                }
            } else if (name.endsWith(".apk")) {
                type = GarbageType.TYPE_APK;
            } else if (name.endsWith(".log") || name.endsWith(".tmp")) {
                type = GarbageType.TYPE_OTHER;
            }
            if (type != null) {
                long size = size(file);
                fileListener.scanFile(file.getPath());
                fileListener.increaseTotalSize(size);
                found.add(new OnelevelGarbageInfo(type, file.getName(), null, size));
            }
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    public void release() {
        released = true;
    }
}
