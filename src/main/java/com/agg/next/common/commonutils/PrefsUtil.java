/*
 * Reads and writes booleans, ints and longs in one private preferences file, agg_prefs, through a
 * singleton tied to the current Application. The boolean getter without a default returns false
 * for a missing key, and every put is applied in the background.
 */
package com.agg.next.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * The common library's preferences: flags the screens share.
 */
public class PrefsUtil {

    private static PrefsUtil instance;
    private final CleanAppApplication app = CleanAppApplication.getInstance();
    private final SharedPreferences prefs;

    private PrefsUtil() {
        prefs = app.getSharedPreferences("agg_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsUtil getInstance() {
        // Rebuilt whenever CleanAppApplication.getInstance() no longer matches the application it
        // was built with, so a stale instance is not reused.
        if (instance == null || instance.app != CleanAppApplication.getInstance()) {
            instance = new PrefsUtil();
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but a read made right after already sees the
        // new value from the in-memory copy.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
