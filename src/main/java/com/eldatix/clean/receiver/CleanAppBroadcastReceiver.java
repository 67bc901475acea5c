package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.entity.CleanEventBusEntity;

import de.greenrobot.event.EventBus;

/**
 * Registered by the application at run time. Turns the system's package broadcasts into
 * {@link CleanEventBusEntity} events "app_added", "app_replaced" and "app_removed", with the
 * package name under "clean_data". The removal half of an update is left out: "app_replaced"
 * follows it.
 */
public class CleanAppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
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
        if (intent.getData() != null) {
            Intent data = new Intent().putExtra("clean_data", intent.getData().getSchemeSpecificPart());
            EventBus.getDefault().post(new CleanEventBusEntity(key, data));
        }
    }
}
