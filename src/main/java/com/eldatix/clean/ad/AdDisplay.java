package com.eldatix.clean.ad;

import android.app.Activity;
import android.content.Context;

import com.agg.adlibrary.bean.AdEventBean;
import com.agg.next.common.baserx.RxManager;
import com.agg.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Loads and shows the Toutiao full-screen videos of TtFullVideoAdActivity, with the SDK id of the
 * kept config of their ads code. What happens to a video reaches the page as RxManager events:
 * "show_ttfull_video_ad" (true: on screen), "ttfull_event_ad_show", "_click" and "_close" (with
 * the ads code, or the order id given to showVideoAd), and "ad_success_notice" (the backup
 * video's ids, once it loaded).
 */
public class AdDisplay {

    public static final String BACKUP_CODE = "clean_ad_gamespeed_qp_code_backup";
    /** The backup video, loaded and not shown yet. */
    private static TTFullScreenVideoAd backupAd;

    /** Shows the code's video once loaded; a common slot without one loads the backup video. */
    public static void loadToutiaoFullVideoAd(final Activity activity, final String adCode, final boolean isCommon) {
        load(activity, adCode, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("CleanAd", "AdDisplay no full video for " + adCode + ": " + code + " " + message);
                if (isCommon) {
                    // Only common slots fall back to the backup. The backup is only loaded here
                    // and is shown later by showVideoAd.
                    loadVideoBackupAd();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                show(activity, ad, adCode);
            }
        });
    }

    public static void loadVideoBackupAd() {
        // The application context is used because the backup is loaded with no page of its own.
        load(CleanAppApplication.getInstance(), BACKUP_CODE, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("CleanAd", "AdDisplay no backup video: " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                backupAd = ad;
                AdEventBean bean = new AdEventBean();
                // The id is read from the kept config when the load ends.
                bean.setAdsId(AdConfigManager.getInstance().getAdId(BACKUP_CODE));
                RxManager.post("ad_success_notice", bean);
            }
        });
    }

    /** Shows the loaded backup video, if any. The second argument is not used. */
    public static void showVideoAd(Activity activity, Object unused, String orderId) {
        if (backupAd != null) {
            show(activity, backupAd, orderId);
            // The backup is cleared even when show returned early for a finishing page. So each
            // backup is used at most once.
            backupAd = null;
        }
    }

    /** An ads code without a kept config has the SDK id "", for which the SDK has no ad. */
    private static void load(Context context, String adCode, TTAdNative.FullScreenVideoAdListener listener) {
        String adsId = AdConfigManager.getInstance().getAdId(adCode);
        new TTAdNative(context).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(adsId).build(), listener);
    }

    private static void show(Activity activity, TTFullScreenVideoAd ad, final String orderId) {
        // A page that is closing gets no video and no events, and the loaded ad is dropped.
        if (activity.isFinishing()) {
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                RxManager.post("show_ttfull_video_ad", true);
                // orderId is the ads code on the loadToutiaoFullVideoAd path, or the order id
                // given to showVideoAd.
                RxManager.post("ttfull_event_ad_show", orderId);
            }

            @Override
            public void onAdVideoBarClick() {
                RxManager.post("ttfull_event_ad_click", orderId);
            }

            @Override
            public void onAdClose() {
                RxManager.post("ttfull_event_ad_close", orderId);
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
