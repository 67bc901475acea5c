package com.eldatix.clean.ad;

import com.eldatix.clean.cleandone.bean.FinishConfigBean;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;


/**
 * Counts the uses of each finish page's ads per type and day.
 */
public class AdUsageCounter {

    /** Counts one use of the finish page's ads today; nothing for a null config. */
    public static void updateFinishUsageCount(FinishConfigBean config) {
        if (config == null) {
            return;
        }
        // The key holds the day and the type, e.g. type 10001 today, so counts start again each
        // day.
        String key = "finish_usage_count_" + TimeUtil.getTimeByDay() + "_" + config.getType();
        PrefsCleanUtil.getAdPrefsUtil().putInt(key, PrefsCleanUtil.getAdPrefsUtil().getInt(key, 0) + 1);
    }
}
