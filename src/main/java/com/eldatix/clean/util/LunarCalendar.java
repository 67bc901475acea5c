/*
 * Turns a day into its Chinese lunar month, day and leap flag when constructed, and builds the
 * text only in toString. The month indexes MONTHS directly, which relies on ChineseCalendar's
 * MONTH being 0-based (0 to 11).
 */
package com.eldatix.clean.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, written as the lock screens show it, e.g. "闰四月初八".
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int month;
    private final int day;
    private final boolean leap;

    /**
     * The lunar fields are taken once from the day's instant, so later changes to the passed
     * Calendar do not change this object.
     */
    public LunarCalendar(Calendar day) {
        ChineseCalendar lunar = new ChineseCalendar(day.getTime());
        month = lunar.get(ChineseCalendar.MONTH);
        this.day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    @Override
    public String toString() {
        String dayText;
        // Days run 1 to 30: for example 5 gives "初五", 15 gives "十五", 25 gives "廿五", and 30 gives
        // "三十".
        if (day <= 10) {
            dayText = "初" + DIGITS[day - 1];
        } else if (day < 20) {
            dayText = "十" + DIGITS[day - 11];
        } else if (day == 20) {
            dayText = "二十";
        } else if (day < 30) {
            dayText = "廿" + DIGITS[day - 21];
        } else {
            dayText = "三十";
        }
        // The leap mark goes before the month, so a leap fourth month on day 8 gives "闰四月初八".
        return (leap ? "闰" : "") + MONTHS[month] + "月" + dayText;
    }
}
