package com.eldatix.clean.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Reads the notification bar once the user allows it, so the notification clean knows how many
 * notifications it could clear.
 */
public class NotifyCleanService extends NotificationListenerService {

    /** How many notifications the bar held when last counted. */
    public static int notifyCount;

    @Override
    public void onListenerConnected() {
        // Counts as soon as access is given, so the figure doesn't wait for the next notification.
        count();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        count();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        count();
    }

    private void count() {
        StatusBarNotification[] active = getActiveNotifications();
        // A null array counts as no notifications.
        notifyCount = active == null ? 0 : active.length;
    }
}
