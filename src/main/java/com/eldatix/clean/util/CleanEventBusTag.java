package com.eldatix.clean.util;

/**
 * Keys of the {@link com.eldatix.clean.entity.CleanEventBusEntity} events.
 */
public class CleanEventBusTag {
    /**
     * Receivers compare these values, so no two tags may share one.
     */
    public static final String move_to_mine = "move_to_mine";
    public static final String move_to_money = "move_to_money";
    public static final String make_money_green_btn = "make_money_green_btn";
    public static final String main_show_auto_acce = "main_show_auto_acce";
    /** The earn tab reloads its coins and tasks. */
    public static final String make_money_sign_msg = "make_money_sign_msg";
    /**
     * Posted once the WeChat login has succeeded.
     */
    public static final String wx_login_success = "wx_login_success";
    public static final String trade_count_down_finish = "trade_count_down_finish";
    /** A reward video was watched; the intent's key_for_full_ad_code names its ad code. */
    public static final String clean_rewad_video_finish = "clean_rewad_video_finish";
}
