package com.eldatix.clean.umeng;

import android.content.Context;

import com.eldatix.clean.util.Logger;

/**
 * Names of the analytics events and the call that records one (written to the app's log).
 */
public class UmengEvents {

    public static final String LOCK_SCREEN_MEMORY_CLEAN_CLICK = "clean_lock_screen_memory_clean_click";
    /** The news lock screen's name of the same event. */
    public static final String LOCK_SCREEN_SPEED_CLICK = LOCK_SCREEN_MEMORY_CLEAN_CLICK;
    public static final String LOCK_SCREEN_GARBAGE_CLEAN_CLICK = "clean_lock_screen_garbage_clean_click";
    /** The news lock screen's name of the same event. */
    public static final String LOCK_SCREEN_GARBAGE_CLICK = LOCK_SCREEN_GARBAGE_CLEAN_CLICK;
    public static final String LOCK_SCREEN_SETTING_CLICK = "clean_lock_screen_setting_click";
    public static final String LOCK_SCREEN_BAIDU_VIDEO_CLICK = "clean_lock_screen_baidu_video_click";
    public static final String LOCK_SCREEN_HUOSHAN_VIDEO_CLICK = "clean_lock_screen_huoshan_video_click";
    public static final String VIRUS_KILL_PAGE_SHOW = "clean_virus_kill_page_show";
    public static final String VIRUS_KILL_ONE_KEY_OPTIMIZE = "clean_virus_kill_one_key_optimize";
    public static final String VIRUS_KILL_PRIVACY_OPTIMIZE = "clean_virus_kill_privacy_optimize";
    public static final String VIRUS_KILL_APP_OPTIMIZE = "clean_virus_kill_app_optimize";
    public static final String VIRUS_KILL_INTERNET_OPTIMIZE = "clean_virus_kill_internet_optimize";
    /** The exchange screen and tab name one event two ways. */
    public static final String FAKE_SHOP_GO_MONEY_CLICK = "clean_fake_shop_go_money_click";
    public static final String FAKE_GO_MONEY_CLICK = FAKE_SHOP_GO_MONEY_CLICK;

    public static void onEvent(String event) {
        Logger.i(Logger.TAG, "umeng", event);
    }

    public static void onEvent(Context context, String event) {
        onEvent(event);
    }
}
