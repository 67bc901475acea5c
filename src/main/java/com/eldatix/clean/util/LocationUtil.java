package com.eldatix.clean.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location checks for apps that target an SDK below 23, where no runtime permission applies.
 */
public class LocationUtil {

    /** Whether a location provider is on; throws when the service refuses the app. */
    public static boolean enableLocationBelowTarget23(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider on is enough: GPS off with network location on gives true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
