package com.eldatix.clean.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the coin screens: the server's dates, today, and the look-video window.
 */
public class DateUtil {

    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    /** The time of a "yyyy-MM-dd HH:mm:ss" date in ms, or 0 when it is none. */
    public static long dateToStamp(String date) {
        try {
            // A new format on each call, since SimpleDateFormat isn't thread-safe; read in the
            // device's time zone. A null date gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isToday(long time) {
        return DateUtils.isToday(time);
    }

    /** Whether the time is less than five minutes ago (0, never, is not). */
    public static boolean isFiveMin(long time) {
        // A time in the future also counts, since its difference is negative.
        return time > 0 && System.currentTimeMillis() - time < FIVE_MINUTES;
    }
}
