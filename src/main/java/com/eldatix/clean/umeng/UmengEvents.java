/*
 * Holds the analytics event names and permission-source values as string constants. Events are
 * recorded only by passing them to Logger; the overloads that take a Context ignore it and end in
 * the one-argument onEvent.
 */
package com.eldatix.clean.umeng;

import android.content.Context;

import com.eldatix.clean.util.Logger;

/**
 * Names of the analytics events and the call that records one (written to the app's log).
 */
public class UmengEvents {

    /**
     * Page and click events of the lock screen, the virus-kill page and the shop; each value
     * carries the "clean_" prefix.
     */
    public static final String LOCK_SCREEN_MEMORY_CLEAN_CLICK = "clean_lock_screen_memory_clean_click";
    public static final String LOCK_SCREEN_GARBAGE_CLEAN_CLICK = "clean_lock_screen_garbage_clean_click";
    public static final String LOCK_SCREEN_SETTING_CLICK = "clean_lock_screen_setting_click";
    public static final String LOCK_SCREEN_BAIDU_VIDEO_CLICK = "clean_lock_screen_baidu_video_click";
    public static final String LOCK_SCREEN_HUOSHAN_VIDEO_CLICK = "clean_lock_screen_huoshan_video_click";
    public static final String VIRUS_KILL_PAGE_SHOW = "clean_virus_kill_page_show";
    public static final String VIRUS_KILL_ONE_KEY_OPTIMIZE = "clean_virus_kill_one_key_optimize";
    public static final String VIRUS_KILL_PRIVACY_OPTIMIZE = "clean_virus_kill_privacy_optimize";
    public static final String VIRUS_KILL_APP_OPTIMIZE = "clean_virus_kill_app_optimize";
    public static final String VIRUS_KILL_INTERNET_OPTIMIZE = "clean_virus_kill_internet_optimize";
    public static final String FAKE_SHOP_GO_MONEY_CLICK = "clean_fake_shop_go_money_click";

    /**
     * Values for the one-key counts; the first two carry a "one_key_" prefix, and the others are
     * bare words.
     */
    public static final String ONE_KEY_STORAGE = "one_key_storage";
    public static final String ONE_KEY_PHONE = "one_key_phone";
    public static final String ONE_KEY_CATEGORY = "category";
    public static final String ONE_KEY_SOFTWARE = "software";
    public static final String ONE_KEY_WX = "wx";
    public static final String ONE_KEY_QQ = "qq";
    public static final String ONE_KEY_VIDEO = "video";
    public static final String ONE_KEY_SPEED = "speed";
    public static final String ONE_KEY_PICTURE = "picture";
    public static final String ONE_KEY_NOTIFY = "notify";

    /**
     * Permission events, the attribute key "source", and the values naming where a permission
     * request came from; "wx" and "qq" repeat the one-key values.
     */
    public static final String USAGE_PERMISSION_GRANTED = "usage_permission_granted";
    public static final String PRIMARY_PERMISSION_EVENT = "primary_permission";
    public static final String SECONDARY_PERMISSION_EVENT = "secondary_permission";
    public static final String PERMISSION_SOURCE_KEY = "source";
    public static final String PERMISSION_FROM_SCAN = "scan";
    public static final String PERMISSION_FROM_CLEAN = "clean";
    public static final String PERMISSION_FROM_ACCELERATE = "accelerate";
    public static final String PERMISSION_FROM_WX = "wx";
    public static final String PERMISSION_FROM_QQ = "qq";
    public static final String PERMISSION_FROM_BIG_FILE = "big_file";
    public static final String PERMISSION_FROM_NOTIFY_CLEAN = "notify_clean";
    public static final String PERMISSION_FROM_CACHE = "cache";

    public static void onEvent(String event) {
        // Every recorded event reaches this line, passed to Logger.i with Logger.TAG and "umeng".
        Logger.i(Logger.TAG, "umeng", event);
    }

    public static void onEvent(Context context, String event) {
        // The context is not used, so this call is the same as onEvent(event).
        onEvent(event);
    }

    /** An event with one attribute, counted per value. */
    public static void onEventOneKeyCount(Context context, String event, String key, String value) {
        // Event, key and value are joined into one logged string: ("one_key_storage", "category",
        // "wx") logs "one_key_storage category=wx". The context is unused.
        onEvent(event + " " + key + "=" + value);
    }
}
