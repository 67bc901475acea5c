package com.eldatix.clean.util;

/**
 * Keys and ids shared by the app's parts.
 */
public class Constants {

    /** RedPacketConfig: the charge speed in mAh per minute. */
    public static final String KEY_CHARGE_SPEED = "key_charge_speed";
    /** RedPacketConfig: whether fast charging is on. */
    public static final String FAST_RECHARGE_OPEN = "fast_recharge_open";
    /** Debug flag: toasts where a page was started from. */
    public static final boolean IS_LOG_CONTROLER = false;
    /** Extra: the page was opened from the splash. */
    public static final String FROM_SPLASH = "from_splash";
    /** Debug flag: toasts the ad code a full-screen video page was opened with. */
    public static final boolean PRIVATE_LOG_CONTROLER = false;

    /** TimeUtil key of the last refresh of the garbage-path database. */
    public static final String CLEAN_UPDATE_DB_TIME = "clean_update_db_time";
    /** Prefix of the float ad's pref keys; with "day_long" the time the user closed it. */
    public static final String MOVE_AD = "clean_move_ad_";
    /** The WeChat open-platform app id. */
    public static final String wxAppId = "wx_clean_app";
    /** Time (ms) of today's completed garbage state run. */
    public static final String CLEAN_GARBAGE_CLEANING_COMPLETED_LASTTIME = "clean_garbage_cleaning_completed_lasttime";
    /** Whether today's garbage state run is complete. */
    public static final String CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH = "clean_garbage_cleaning_completed_switch";
    /** Time (ms) of the last rescan started from the home button. */
    public static final String CLEAN_GARBAGE_THREE_MINUTE_SWITCH = "clean_garbage_three_minute_switch";
    /** Server switch: the clean-finish page shows its news. */
    public static final String CLEAN_FINISHDONE_NEWS_SWITCH = "clean_finishdone_news_switch";
}
