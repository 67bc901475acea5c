package com.eldatix.clean.supercharge.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * The battery's capacity in mAh: the design capacity from the system's power profile, and the
 * charge it holds now.
 */
public class BatteryCapacityUtil {

    private static final double DEFAULT_CAPACITY = 3000;

    /** Design capacity in mAh, from the platform's power profile; 3000 when it can't be read. */
    public static double getCapacity(Context context) {
        try {
            // PowerProfile is a hidden platform class, reached by reflection; any failure (missing
            // class or method, wrong type) falls back to 3000.
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            double capacity = (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
            // A zero or negative reading counts as unreadable.
            return capacity > 0 ? capacity : DEFAULT_CAPACITY;
        } catch (Exception e) {
            return DEFAULT_CAPACITY;
        }
    }

    /**
     * The charge held now in mAh: the fuel gauge's charge counter where the battery reports one,
     * otherwise the design capacity times the level of the last battery broadcast.
     */
    public static double getUserCapacity() {
        Context context = CleanAppApplication.getInstance();
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The charge counter is in µAh; 0 or less means the battery doesn't report one.
        int counter = manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        if (counter > 0) {
            // µAh to mAh, e.g. 2500000 gives 2500.0.
            return counter / 1000.0;
        }
        // A null receiver only returns the sticky battery broadcast; nothing is registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // E.g. 3000 mAh at level 45 of scale 100 gives 1350.0; a scale of 0 or less is read as
        // 100.
        return getCapacity(context) * level / (scale > 0 ? scale : 100);
    }
}
