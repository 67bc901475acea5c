/*
 * Keeps one wrapper per preference file, each built lazily by its own synchronized getter and
 * rebuilt when the application object changes. Typed getters read with a default, setters write
 * with apply(), and objects and lists pass through one shared Gson as JSON strings. The JSON
 * getters return null when the key is absent.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatix.clean.activity.CleanAppApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's preferences, kept in four files: the general one, the config pushed by the server,
 * the ad state, and lists stored as JSON.
 */
public class PrefsCleanUtil {

    private static final Gson GSON = new Gson();
    private static PrefsCleanUtil instance;
    private static PrefsCleanUtil configInstance;
    private static PrefsCleanUtil adInstance;
    private static PrefsCleanUtil newsJsonInstance;

    /**
     * The application captured at construction, compared by identity in the getters to tell
     * whether this wrapper belongs to the current application object.
     */
    private final CleanAppApplication app = CleanAppApplication.getInstance();
    private final SharedPreferences prefs;

    /**
     * MODE_PRIVATE keeps each named file readable only by this app.
     */
    private PrefsCleanUtil(String name) {
        prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsCleanUtil getInstance() {
        // A null instance or one built for another application object is replaced, so callers
        // always get a wrapper on the current application's preferences.
        if (instance == null || instance.app != CleanAppApplication.getInstance()) {
            instance = new PrefsCleanUtil("clean_prefs");
        }
        return instance;
    }

    public static synchronized PrefsCleanUtil getConfigPrefsUtil() {
        if (configInstance == null || configInstance.app != CleanAppApplication.getInstance()) {
            configInstance = new PrefsCleanUtil("clean_config_prefs");
        }
        return configInstance;
    }

    public static synchronized PrefsCleanUtil getAdPrefsUtil() {
        if (adInstance == null || adInstance.app != CleanAppApplication.getInstance()) {
            adInstance = new PrefsCleanUtil("clean_ad_prefs");
        }
        return adInstance;
    }

    public static synchronized PrefsCleanUtil getNewsJsonInstance() {
        if (newsJsonInstance == null || newsJsonInstance.app != CleanAppApplication.getInstance()) {
            newsJsonInstance = new PrefsCleanUtil("clean_news_json_prefs");
        }
        return newsJsonInstance;
    }

    /**
     * An absent key reads as false, as getInt and getLong read it as 0.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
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

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to memory at once and to disk in the background, so a read right after
        // sees the new value but a crash just after may lose it.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The object stored as JSON under the key, or null. */
    public <T> T getObject(String key, Class<T> clazz) {
        // A key never stored gives null rather than an object built from empty JSON.
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public void putObject(String key, Object value) {
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The list stored as JSON under the key, or null; the type is the list's, from a TypeToken. */
    public <T> List<T> getList(String key, Type type) {
        String json = prefs.getString(key, null);
        // Gson needs the list's full generic type here; a raw List type would give back Gson's own
        // map objects as elements instead of T.
        return json == null ? null : GSON.<List<T>>fromJson(json, type);
    }

    public <T> void putList(String key, List<T> list) {
        prefs.edit().putString(key, GSON.toJson(list)).apply();
    }
}
