package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.lockScreen.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.LockScreenBaiduNewsActivity;
import com.eldatix.clean.util.PrefsCleanUtil;

import de.greenrobot.event.EventBus;

/**
 * Registered by the application at run time. Screen off opens the lock screen, power connected
 * the charging one (each with its switch on); battery changes go out as "battery_change" events
 * with the battery intent. Turns the system's package broadcasts into
 * {@link CleanEventBusEntity} events "app_added", "app_replaced" and "app_removed", with the
 * package name under "clean_data". The removal half of an update is left out: "app_replaced"
 * follows it.
 */
public class CleanAppBroadcastReceiver extends BroadcastReceiver {

    /** When the screen last went off without a lock screen shown since (the lock screens clear it). */
    public static long lockScreenTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Stamped even when the lock-screen switch is off and no screen opens.
            lockScreenTime = System.currentTimeMillis();
            openLockScreen(context, LockScreenAdActivity.class, null);
            return;
        }
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // The charging screen needs both this switch and the lock-screen switch checked in
            // openLockScreen.
            if (PrefsCleanUtil.getInstance().getBoolean("clean_charging_lockscreen_switch", false)) {
                openLockScreen(context, LockScreenBaiduNewsActivity.class, "charging");
            }
            return;
        }
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // The whole battery intent goes out; receivers read its BatteryManager extras.
            EventBus.getDefault().post(new CleanEventBusEntity("battery_change", intent));
            return;
        }
        String key;
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            key = "app_added";
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            key = "app_replaced";
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            key = "app_removed";
        } else {
            return;
        }
        // Package broadcasts carry "package:<name>" as data, and the scheme-specific part is the
        // name: "package:com.example.app" gives "com.example.app". A broadcast without data posts
        // nothing.
        if (intent.getData() != null) {
            Intent data = new Intent().putExtra("clean_data", intent.getData().getSchemeSpecificPart());
            EventBus.getDefault().post(new CleanEventBusEntity(key, data));
        }
    }

    /** Opens the lock screen while the lock-screen switch (the one its settings turn off) is on. */
    private static void openLockScreen(Context context, Class<?> screen, String comeFrom) {
        if (!PrefsCleanUtil.getInstance().getBoolean("clean_setting_auto_charge_state", false)) {
            return;
        }
        // The screen-off lock screen gets a null "clean_comefrom".
        Intent lock = new Intent(context, screen).putExtra("clean_comefrom", comeFrom);
        // NEW_TASK is required to start an activity from a receiver's context.
        // EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent-apps list.
        lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(lock);
    }
}
