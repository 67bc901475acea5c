package com.eldatix.clean.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day numbers and "at most once per period" checks, the periods kept in the prefs by key.
 */
public class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * True, and the time saved, when the key was never saved or saved at least the given days
     * ago; false otherwise.
     */
    public static boolean getShowTimeLimitDay(String key, int days) {
        // The int days is multiplied by the long DAY, so the product is a long and doesn't
        // overflow.
        return limitPassed(key, days * DAY);
    }

    /** The same as {@link #getShowTimeLimitDay} with a period in hours. */
    public static boolean getShowTimeLimitHour(String key, int hours) {
        return limitPassed(key, hours * 60L * 60 * 1000);
    }

    private static boolean limitPassed(String key, long period) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key, 0L);
        // A stored 0 means "never saved". The time is only saved when the check passes, so the
        // period counts from the last true.
        if (last != 0 && now - last < period) {
            return false;
        }
        PrefsCleanUtil.getInstance().putLong(key, now);
        return true;
    }

    /** Today's number of days since 1970-01-01 in the local time zone. */
    public static int getTimeByDay() {
        return changeTimeToDay(System.currentTimeMillis());
    }

    /** The local day number of a time in milliseconds. */
    public static int changeTimeToDay(long millis) {
        // The zone offset is added before dividing, so the day turns at local midnight. At +8h,
        // 57,600,000 ms plus 28,800,000 is 86,400,000, which is day 1.
        return (int) ((millis + TimeZone.getDefault().getOffset(millis)) / DAY);
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time falls on today. */
    public static boolean isJudgetoDay(String time) {
        try {
            // Parsed in the default zone, the same zone getTimeByDay uses. Text that doesn't match
            // the pattern gives false.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return changeTimeToDay(date.getTime()) == getTimeByDay();
        } catch (ParseException e) {
            return false;
        }
    }
}
