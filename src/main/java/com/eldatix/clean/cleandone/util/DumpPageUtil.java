package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.cleandone.bean.FinishConfigBean;
import com.eldatix.clean.util.adCheckLogic.CleanInterstitialAdShowUtil;

/**
 * Opens the page that follows a finished clean. Plainest form until the finish page is in:
 * back to the main page, with the content and where it came from.
 */
public class DumpPageUtil {

    /** Seconds after the finish page opens that its interstitial shows. */
    private static final long INTERSTITIAL_DELAY = 3;

    /** A full-screen video configured for the content plays first (CleanDoneJumpUtil). */
    public static void dealDumpPageAction(Activity activity, String content, String comeFrom, long adType, String extra, boolean flag) {
        CleanDoneJumpUtil.playVideoBeforeFinish(activity, content, comeFrom, adType, extra, flag);
    }

    /** The finish page itself; the interstitial check of its content starts with it. */
    public static void openFinishPage(Activity activity, String content, String comeFrom, long adType, String extra, boolean flag) {
        Intent intent = new Intent(activity, FragmentViewPagerMainActivity.class);
        intent.putExtra("clean_content", content);
        intent.putExtra("clean_comefrom", comeFrom);
        activity.startActivity(intent);
        FinishConfigBean config = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        if (config != null) {
            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(activity.getApplicationContext(), config.getInterstitialAdCode(), INTERSTITIAL_DELAY);
        }
    }
}
