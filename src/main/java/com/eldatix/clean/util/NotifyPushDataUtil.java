package com.eldatix.clean.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's pushed notifications.
 */
public class NotifyPushDataUtil {

    /** Takes the app's notification with this id off the status bar. */
    public static void cancelNotify(Context context, int id) {
        // Does nothing without the service; cancelling an id that is not showing has no effect.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
