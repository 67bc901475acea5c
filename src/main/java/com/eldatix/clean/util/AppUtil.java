package com.eldatix.clean.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;

import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.UrlAdInfo;

import java.text.DecimalFormat;

/**
 * The app's small static helpers: installed apps, sizes as text, memory use, click guards and
 * the status bar.
 */
public class AppUtil {

    private static long lastClickTime;

    /** The url-ad entry of a place id, as the server's url-ad list was last saved, or null. */
    public static UrlAdInfo.ApkListBean getUrl(String placeId) {
        return PrefsCleanUtil.getInstance().getObject("clean_url_ad_" + placeId, UrlAdInfo.ApkListBean.class);
    }

    public static boolean hasInstalled(Context context, String packageName) {
        if (TextUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasInstalled(String packageName) {
        return hasInstalled(CleanAppApplication.getInstance(), packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return hasInstalled(context, packageName);
    }

    /** A byte count as text with its unit, e.g. "12.5MB"; whole numbers only when integer is true. */
    public static String formetFileSize(long size, boolean integer) {
        return formatSize(size, integer ? "0" : null);
    }

    /** A byte count as text with three significant digits at most, e.g. "1.23GB", "45.6MB". */
    public static String formetSizeThreeNumber(long size) {
        return formatSize(size, "");
    }

    /** pattern: a DecimalFormat, null for one decimal, "" for three significant digits. */
    private static String formatSize(long size, String pattern) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            pattern = "0";
        } else if (pattern == null) {
            pattern = "0.0";
        } else if (pattern.isEmpty()) {
            pattern = value < 10 ? "0.00" : value < 100 ? "0.0" : "0";
        }
        return new DecimalFormat(pattern).format(value) + units[unit];
    }

    /** The share of the device's memory in use, 0 to 100. */
    public static int getMemoryPer() {
        ActivityManager manager = (ActivityManager) CleanAppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** True for a click within 500 ms of the last one let through, which is then ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Whether the user let this app read the notifications (the notification-clean service). */
    public static boolean isNotifyPermissionEnabled() {
        Context context = CleanAppApplication.getInstance();
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Colours the status bar, with dark icons when dark is true. */
    public static void setStatuBarState(Activity activity, boolean dark, int colorRes) {
        ImmersionBar.with(activity).statusBarColor(colorRes).statusBarDarkFont(dark, 0f).init();
    }
}
