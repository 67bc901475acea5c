package com.eldatix.clean.redpacket.util;

/**
 * Durations as the screens show them.
 */
public class TimeFormatUtil {

    /** Seconds as hours and minutes, e.g. 3900 gives "1小时5分钟" and 300 gives "5分钟". */
    public static String secondToTime2(int seconds) {
        // Minutes are cut, not rounded, so 59 seconds or less gives "0分钟".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
