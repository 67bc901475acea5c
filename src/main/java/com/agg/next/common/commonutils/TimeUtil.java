package com.agg.next.common.commonutils;

import java.util.Calendar;

/**
 * Dates as the screens show them.
 */
public class TimeUtil {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /** Today's weekday as its Chinese character, e.g. "一" on Monday, "日" on Sunday. */
    public static String getCurrentWeekstring() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus 1 indexes the array.
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
