package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.bean.FinishConfigBean;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.adCheckLogic.CleanInterstitialAdShowUtil;

/**
 * Hands a finished job (clean, memory clean, antivirus ...) on to the finish page of its content:
 * with its cards when there is a network, else the plain no-network finish.
 */
public class DumpPageUtil {

    /** Seconds after the finish page opens that its interstitial shows. */
    private static final long INTERSTITIAL_DELAY = 3;

    /**
     * content: what was done (clean_content_garbageClean, _memoryClean, _antivirus, _wxClean ...);
     * comeFrom: where it was started; garbageSize: bytes freed (0 = none to show); wxData: a line
     * about what the WeChat clean did, or null; backToMain: Back on the finish page goes home.
     * A full-screen video configured for the content plays first (CleanDoneJumpUtil).
     */
    public static void dealDumpPageAction(Activity activity, String content, String comeFrom, long garbageSize, String wxData,
                                          boolean backToMain) {
        // Every finished job goes through the video check; the finish page opens from there, right
        // away or after the video.
        CleanDoneJumpUtil.playVideoBeforeFinish(activity, content, comeFrom, garbageSize, wxData, backToMain);
    }

    /** The finish page itself; with a network, the interstitial check of its content starts with it. */
    public static void openFinishPage(Activity activity, String content, String comeFrom, long garbageSize, String wxData,
                                      boolean backToMain) {
        // Offline: the no-network page, without the WeChat line, backToMain or an interstitial
        // check.
        if (AppUtil.getNetworkType(activity) == 0) {
            noNetActivity(activity, content, comeFrom, garbageSize, 0F, "0");
            return;
        }
        // The page is started before the interstitial check, so its delay counts from the page
        // opening.
        activity.startActivity(finishIntent(activity, content, comeFrom, garbageSize)
                .putExtra("clean_wx_to_cleandone_data", wxData)
                .putExtra("key_back_to_main", backToMain));
        FinishConfigBean config = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        if (config != null) {
            // Given the application context, so the check does not hang on the activity that is
            // handing on; the interstitial shows 3 seconds later.
            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(activity.getApplicationContext(), config.getInterstitialAdCode(), INTERSTITIAL_DELAY);
        }
    }

    /**
     * The finish page without cards. The plain finish shows content and size only; percent and
     * number are kept in the callers' form (they pass 0 and "0").
     */
    public static void noNetActivity(Activity activity, String content, String comeFrom, long garbageSize, float percent,
                                     String number) {
        // percent and number are not put on the intent.
        activity.startActivity(finishIntent(activity, content, comeFrom, garbageSize).putExtra("clean_no_net", true));
    }

    /**
     * The finish page reads these extras under the same keys.
     */
    private static Intent finishIntent(Activity activity, String content, String comeFrom, long garbageSize) {
        return new Intent(activity, CleanFinishDoneNewsListActivity.class)
                .putExtra("clean_content", content)
                .putExtra("clean_comefrom", comeFrom)
                .putExtra("garbageSize", garbageSize);
    }
}
