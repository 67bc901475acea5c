package com.eldatix.clean.adhelper;

import android.text.TextUtils;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;


/**
 * Counts the clicks on each ad url per day, so that an entry the server limits to a number of
 * clicks is dropped once it reached them. A limit of 0 or less means no limit.
 */
public class AdLimitManager {

    private static final AdLimitManager INSTANCE = new AdLimitManager();

    public static AdLimitManager getInstance() {
        return INSTANCE;
    }

    /** Records one click on the url. */
    public void addUrlToTemp(String url, int clickNumLimit) {
        // Urls with no limit are not counted, since checkUrlLimt never drops them.
        if (TextUtils.isEmpty(url) || clickNumLimit <= 0) {
            return;
        }
        String key = todayKey(url);
        PrefsCleanUtil.getAdPrefsUtil().putInt(key, PrefsCleanUtil.getAdPrefsUtil().getInt(key, 0) + 1);
    }

    /** True when the url was clicked its limit of times today. */
    public boolean checkUrlLimt(String url, int clickNumLimit) {
        // E.g. with a limit of 3, this is true after the third click today and false again the
        // next day, when a fresh key starts at 0.
        return !TextUtils.isEmpty(url) && clickNumLimit > 0
                && PrefsCleanUtil.getAdPrefsUtil().getInt(todayKey(url), 0) >= clickNumLimit;
    }

    private String todayKey(String url) {
        return "ad_url_clicks_" + TimeUtil.getTimeByDay() + "_" + url;
    }
}
