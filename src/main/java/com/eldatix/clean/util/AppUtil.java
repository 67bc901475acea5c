package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;

import java.io.File;

/**
 * App-wide helpers: fast clicks, network type, installed apps, and installing or starting the apps
 * it downloads.
 */
public class AppUtil {

    private static long lastClickTime;

    /** True for a click within 500 ms of the last one let through, which is then ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** 0 = no network, 1 = Wi-Fi, 2 = another (mobile) network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean hasInstalled(Context context, String packName) {
        return getInstalled(context, packName) != null;
    }

    private static PackageInfo getInstalled(Context context, String packName) {
        if (TextUtils.isEmpty(packName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The state of an offered app: installed (older than verCode: NEEDUPDATE), else its download
     * task's state, else SUCCESS when a finished file is kept from before, else NOEXIST.
     */
    public static DownloadState getSate(Context context, DownloadTaskInfo info, String packName, int verCode) {
        PackageInfo installed = getInstalled(context, packName);
        if (installed != null) {
            return installed.versionCode < verCode ? DownloadState.NEEDUPDATE : DownloadState.INSTALLED;
        }
        DownloadTaskInfo task = DownloadManager.getInstance().getTask(packName);
        if (task != null) {
            return task.getState();
        }
        return DownloadManager.getInstance().getApkFile(packName).exists() ? DownloadState.SUCCESS : DownloadState.NOEXIST;
    }

    /** Opens the system installer on the downloaded file of the task's package. */
    public static void installApk(Context context, DownloadTaskInfo info) {
        File file = DownloadManager.getInstance().getApkFile(info.getPackName());
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Starts the installed app of the task's package, when it has a launcher screen. */
    public static void startApk(DownloadTaskInfo info) {
        Context context = CleanAppApplication.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.getPackName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
