package com.eldatix.clean.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * The app's Application: the shared context, screen metrics, version and device values the
 * screens read.
 */
public class CleanAppApplication extends Application {

    private static CleanAppApplication instance;

    /** Suffix of the pref keys that are kept once per app version. */
    public static String userKey = "";
    public static String deviceBrand = Build.BRAND;
    public static int versionCode;
    public static String versionName = "";
    /** Set when a clean finished, so the home page shows the cleaned tick once. */
    public static boolean showCleanedTick;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything below, and every getInstance caller, sees the Application.
        instance = this;
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves an empty version name; versionCode stays 0.
            versionName = "";
        }
        // Version-scoped keys end with the version name, so they start afresh after an update.
        userKey = versionName;
        // The home page counts the days since the first open, recorded once.
        if (PrefsCleanUtil.getInstance().getLong("clean_first_open_app", 0L) == 0L) {
            PrefsCleanUtil.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
        }
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI; without the scheme the filter matches none of
        // them.
        packages.addDataScheme("package");
        CleanAppBroadcastReceiver receiver = new CleanAppBroadcastReceiver();
        registerReceiver(receiver, packages);
        // Screen-off and battery-changed broadcasts reach only receivers registered at runtime, as
        // here.
        IntentFilter device = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        device.addAction(Intent.ACTION_POWER_CONNECTED);
        device.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The same receiver serves both filters.
        registerReceiver(receiver, device);
    }

    public static CleanAppApplication getInstance() {
        return instance;
    }

    public static DisplayMetrics getMetrics() {
        // Only valid once onCreate has set the instance.
        return instance.getResources().getDisplayMetrics();
    }
}
