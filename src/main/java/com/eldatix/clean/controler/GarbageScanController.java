package com.eldatix.clean.controler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.google.gson.reflect.TypeToken;
import com.mc.clean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * The garbage scan and clean. A scan runs on a worker thread over the shared storage: the
 * entries of the server's garbage-path list (app caches, ad folders, leftovers of apps no longer
 * installed; their files are paths under the storage) that exist, then a walk for apk files and
 * temporary and log files. Each find goes to the file listener, the result to
 * {@link #garbageList}, and the over listener hears scanOver (cleanOver after a clean) on the
 * main thread.
 */
public class GarbageScanController {

    /**
     * The storage root is depth 0, so folders down to 6 levels below it are walked and deeper ones
     * skipped.
     */
    private static final int MAX_DEPTH = 6;

    /** What the last scan found, or what the last clean was given. */
    public List<OnelevelGarbageInfo> garbageList = new ArrayList<>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CleanOverListener overListener;
    private final QueryFileUtil.ScanFileListener fileListener;
    /**
     * Volatile because release sets it while the worker thread reads it mid-walk.
     */
    private volatile boolean released;

    public GarbageScanController(Context context, CleanOverListener overListener, QueryFileUtil.ScanFileListener fileListener) {
        this.context = context;
        this.overListener = overListener;
        this.fileListener = fileListener;
    }

    /** Starts a scan; the type is the caller's (0 from the home page) and does not change it. */
    public void scanGarbage(int type) {
        ThreadTaskUtil.executeNormalTask("-GarbageScanController-scanGarbage-", new Runnable() {
            @Override
            public void run() {
                // Built on the worker thread and handed to garbageList only on the main thread, so
                // the field never holds a half-built list.
                final List<OnelevelGarbageInfo> found = new ArrayList<>();
                File root = Environment.getExternalStorageDirectory();
                Set<String> listed = new HashSet<>();
                // The saved path list comes first, else the one loadCleanFilePathDb returns.
                List<OnelevelGarbageInfo> paths = PrefsCleanUtil.getInstance().getList("clean_garbage_paths",
                        new TypeToken<List<OnelevelGarbageInfo>>() {
                        }.getType());
                if (paths == null) {
                    paths = HttpClientController.loadCleanFilePathDb();
                }
                // With no list at all, only the walk finds anything.
                for (OnelevelGarbageInfo entry : paths == null ? new ArrayList<OnelevelGarbageInfo>() : paths) {
                    // a folder of an installed app is its data, not a leftover
                    if (entry.getGarbagetype() == GarbageType.TYPE_REMAIN_DATA && AppUtil.hasInstalled(entry.getAppPackageName())) {
                        continue;
                    }
                    List<String> files = new ArrayList<>();
                    for (String path : entry.getFiles()) {
                        File file = new File(root, path);
                        // A path named by two entries counts once, and the walk later skips every
                        // listed path, folders included.
                        if (file.exists() && listed.add(file.getPath())) {
                            files.add(file.getPath());
                        }
                    }
                    // An entry none of whose paths exist adds nothing.
                    found(found, entry.getGarbagetype(), entry.getAppGarbageName(), entry.getAppPackageName(), files);
                }
                // Walked after the list, so the list's paths are not counted again as apk,
                // temporary or log files.
                walk(root, 0, listed, found);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        garbageList = found;
                        // garbageList is set even after release; only the listener call is held
                        // back.
                        if (!released) {
                            overListener.scanOver();
                        }
                    }
                });
            }
        });
    }

    /** Adds apk files (one entry each) and temporary and log files (one entry a kind) under dir. */
    private void walk(File dir, int depth, Set<String> listed, List<OnelevelGarbageInfo> found) {
        // null for a folder that cannot be read; it is treated as empty.
        File[] files = dir.listFiles();
        List<String> temps = new ArrayList<>();
        List<String> logs = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            // Checked for each file: a stop ends the walk, and what was found so far is still
            // posted.
            if (released || FragmentViewPagerMainActivity.scanStopped) {
                return;
            }
            // Lowercased, so ".APK" and ".Log" match as well.
            String name = file.getName().toLowerCase();
            if (listed.contains(file.getPath())) {
                continue;
            }
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    walk(file, depth + 1, listed, found);
                }
            } else if (name.endsWith(".apk")) {
                // null for an archive that cannot be read; the apk is still listed, with no
                // package.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                found(found, GarbageType.TYPE_APK, file.getName(), info == null ? null : info.packageName, Arrays.asList(file.getPath()));
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                temps.add(file.getPath());
            } else if (name.endsWith(".log")) {
                logs.add(file.getPath());
            }
        }
        // Each folder adds its own temp and log batch; found merges them by name into one entry of
        // each kind.
        found(found, GarbageType.TYPE_OTHER, context.getString(R.string.garbage_temp_files), null, temps);
        found(found, GarbageType.TYPE_OTHER, context.getString(R.string.garbage_log_files), null, logs);
    }

    /** Reports the files (when there is a file listener) and adds them as an entry of the kind, or to its entry of that name. */
    private void found(List<OnelevelGarbageInfo> found, GarbageType type, String name, String packageName, List<String> files) {
        // A folder path counts the size of all it holds.
        long size = 0;
        for (String path : files) {
            size += size(new File(path));
        }
        // An empty batch is neither reported nor added.
        if (files.isEmpty()) {
            return;
        }
        if (fileListener != null) {
            // The listener hears only a batch's first path but its whole size.
            fileListener.scanFile(files.get(0));
            fileListener.increaseTotalSize(size);
        }
        for (OnelevelGarbageInfo info : found) {
            // Entries merge by kind and name, so two apk files of the same name in different
            // folders become one entry.
            if (info.getGarbagetype() == type && info.getAppGarbageName().equals(name)) {
                info.getFiles().addAll(files);
                info.setTotalSize(info.getTotalSize() + size);
                return;
            }
        }
        // Copied, since the list given may be fixed-size (Arrays.asList) and a later merge adds to
        // it.
        found.add(new OnelevelGarbageInfo(type, name, packageName, size, new ArrayList<>(files)));
    }

    /**
     * A file gives its length and a folder the sum of its contents; a missing path gives 0.
     */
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

    /**
     * Deletes the files of the entries on a worker thread. Each entry deleted is marked removed
     * and posted (the home page drops it from its list); then the size of what is left of the
     * entries is posted as a CleanGarbageSizeInfo, and the over listener hears cleanOver.
     */
    public void cleanGarbage(final List<OnelevelGarbageInfo> list) {
        // Set on the calling thread at once, before any file is deleted.
        garbageList = list;
        ThreadTaskUtil.executeNormalTask("-GarbageScanController-cleanGarbage-", new Runnable() {
            @Override
            public void run() {
                long left = 0;
                for (OnelevelGarbageInfo info : list) {
                    // An entry counts as deleted only when all its paths are gone.
                    boolean deleted = true;
                    for (String path : info.getFiles()) {
                        // &= rather than &&, so every path is still tried after one fails.
                        deleted &= delete(new File(path));
                    }
                    info.setRemoved(deleted);
                    if (deleted) {
                        // Posted from the worker thread.
                        EventBus.getDefault().post(info);
                    } else {
                        // Adds the entry's whole size even when some of its files went: a 10 MB
                        // entry with one 2 MB file left adds 10 MB.
                        left += info.getTotalSize();
                    }
                }
                // Posted even when nothing is left (0).
                EventBus.getDefault().post(new CleanGarbageSizeInfo(left));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released) {
                            overListener.cleanOver();
                        }
                    }
                });
            }
        });
    }

    /**
     * Children go first, as a folder deletes only when empty; a path already gone counts as
     * deleted.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        return file.delete() || !file.exists();
    }

    /** Frees memory: asks the system to end the background processes of the other apps. */
    public void cleanMemory() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
            // A process without a package list is ended by its process name.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : packages) {
                // This app's own package is never ended.
                if (!packageName.equals(context.getPackageName())) {
                    // Needs the KILL_BACKGROUND_PROCESSES permission and ends only processes the
                    // system holds as background.
                    manager.killBackgroundProcesses(packageName);
                }
            }
        }
    }

    /**
     * After release a running walk stops and neither over call is made; a clean already started
     * goes on deleting.
     */
    public void release() {
        released = true;
    }
}
