package com.eldatix.clean.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.supercharge.battery.BatteryCapacityUtil;
import com.eldatix.clean.http.HttpClientController;

import java.io.File;
import java.text.DecimalFormat;

/**
 * App-wide helpers: fast clicks, network type, installed apps, installing or starting the apps it
 * downloads, sizes as text, memory use and the status bar; screen and battery state and pictures
 * as the lock screens show them.
 */
public class AppUtil {

    /**
     * Shared by every caller, so a click on one view can make a click on another within 500 ms
     * count as fast.
     */
    private static long lastClickTime;
    /** The music volume setLowVolume turned down, -1 when none is kept. */
    private static int volumeBeforeAd = -1;

    /** True for a click within 500 ms of the last one let through, which is then ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // An ignored click doesn't move lastClickTime, so taps every 400 ms pass one in two (0,
        // 800, 1600 ms).
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private static AudioManager audio() {
        return (AudioManager) CleanAppApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isWiredHeadsetOn() {
        return audio().isWiredHeadsetOn();
    }

    /** Turns the music volume down to a quarter at most, for an ad; resetVolume puts it back. */
    public static void setLowVolume() {
        // E.g. volume 12 of max 15 goes to 3 (15 / 4); a volume already under the quarter stays.
        // Flag 0 shows no volume UI.
        volumeBeforeAd = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(volumeBeforeAd, audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4), 0);
    }

    public static void resetVolume() {
        // Restores once only; -1 marks that nothing is kept.
        if (volumeBeforeAd >= 0) {
            audio().setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeAd, 0);
            volumeBeforeAd = -1;
        }
    }

    /** 0 = no network, 1 = Wi-Fi, 2 = another (mobile) network. */
    public static int getNetworkType(Context context) {
        // The context is unused; NetworkUtil decides.
        return !NetworkUtil.hasNetWork() ? 0 : NetworkUtil.isWifi() ? 1 : 2;
    }

    public static boolean hasInstalled(Context context, String packName) {
        return getInstalled(context, packName) != null;
    }

    private static PackageInfo getInstalled(Context context, String packName) {
        // A null or empty name counts as not installed, without asking the package manager.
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
            // E.g. installed versionCode 10 with verCode 12 gives NEEDUPDATE; equal or newer gives
            // INSTALLED.
            return installed.versionCode < verCode ? DownloadState.NEEDUPDATE : DownloadState.INSTALLED;
        }
        // A task DownloadManager still keeps takes precedence over a file on disk.
        DownloadTaskInfo task = DownloadManager.getInstance().getTask(packName);
        if (task != null) {
            return task.getState();
        }
        return DownloadManager.getInstance().getApkFile(packName).exists() ? DownloadState.SUCCESS : DownloadState.NOEXIST;
    }

    /** Opens the system installer on the downloaded file of the task's package. */
    public static void installApk(Context context, DownloadTaskInfo info) {
        File file = DownloadManager.getInstance().getApkFile(info.getPackName());
        // Without a downloaded file no installer is opened.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", and the file must lie in its paths; otherwise getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK because the context may be the application; the read grant lets the installer
        // open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Starts the installed app of the task's package, when it has a launcher screen. */
    public static void startApk(DownloadTaskInfo info) {
        Context context = CleanAppApplication.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.getPackName());
        if (intent != null) {
            // NEW_TASK is needed to start an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The url-ad entry of a place id, as the server's url-ad lists were last saved, or null. Off
     * the main thread the lists are fetched and saved first.
     */
    public static UrlAdInfo.ApkListBean getUrl(String placeId) {
        // Fetching blocks, so on the main thread only the last saved lists are read, which may be
        // old or absent.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HttpClientController.getUrlAdLists();
        }
        // The key must match the one the fetched lists are saved under.
        return PrefsCleanUtil.getInstance().getObject("clean_url_ad_" + placeId, UrlAdInfo.ApkListBean.class);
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
        // GB is the largest unit; larger sizes stay in GB, e.g. 2 TB with three figures gives
        // "2048GB".
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes are always whole, e.g. 999 gives "999B".
        if (unit == 0) {
            pattern = "0";
        } else if (pattern == null) {
            pattern = "0.0";
        } else if (pattern.isEmpty()) {
            // E.g. 1.234 GB gives "1.23GB", 45.6 MB gives "45.6MB", 284.7 MB gives "285MB".
            pattern = value < 10 ? "0.00" : value < 100 ? "0.0" : "0";
        }
        // DecimalFormat follows the default locale, so the decimal separator may be a comma.
        return new DecimalFormat(pattern).format(value) + units[unit];
    }

    /** A size as {number, unit} with three figures at most, e.g. 297467839 gives {"284", "MB"}. */
    public static String[] formetSizeThreeNumberWithUnit(long size) {
        String text = formetSizeThreeNumber(size);
        int unit = 0;
        // The unit starts at the first letter; digits and the separator, dot or comma, stay in the
        // number.
        while (unit < text.length() && !Character.isLetter(text.charAt(unit))) {
            unit++;
        }
        return new String[]{text.substring(0, unit), text.substring(unit)};
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // This is the drawable's own bitmap, not a copy; recycling it would break the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size (a colour reports -1) get at least 1×1 px, since createBitmap
        // refuses 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A copy of the picture with the colour (e.g. 0x33000000, black at 20%) laid over it. */
    public static Bitmap setBlackApha(Context context, Bitmap bitmap, int argb) {
        // A mutable copy, so the input stays as it is; drawColor blends the colour over the
        // picture.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(argb);
        return result;
    }

    public static boolean checkScreenOn() {
        PowerManager power = (PowerManager) CleanAppApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        // A null service counts as screen off.
        return power != null && power.isInteractive();
    }

    /** The battery's design capacity in mAh. */
    public static int getBatteryCapacity() {
        // Truncates, e.g. 3000.7 gives 3000.
        return (int) BatteryCapacityUtil.getCapacity(CleanAppApplication.getInstance());
    }

    /** The share of the device's memory in use, 0 to 100. */
    public static int getMemoryPer() {
        ActivityManager manager = (ActivityManager) CleanAppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // E.g. 4 GB total with 1 GB available gives 75; multiplying before dividing in long keeps
        // the percent from rounding down to 0.
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** Whether the user let this app read the notifications (the notification-clean service). */
    public static boolean isNotifyPermissionEnabled() {
        Context context = CleanAppApplication.getInstance();
        // True only when the system lists this package among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Colours the status bar, with dark icons when dark is true. */
    public static void setStatuBarState(Activity activity, boolean dark, int colorRes) {
        ImmersionBar.with(activity).statusBarColor(colorRes).statusBarDarkFont(dark, 0f).init();
    }
}
