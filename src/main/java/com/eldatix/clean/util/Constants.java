package com.eldatix.clean.util;

/**
 * Keys and flags shared by the screens.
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
}
