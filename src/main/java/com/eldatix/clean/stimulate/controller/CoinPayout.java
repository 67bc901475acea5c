package com.eldatix.clean.stimulate.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.agg.next.common.commonutils.ToastUitl;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.cleandone.util.CleanDoneJumpUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.stimulate.callback.IReportInterface;
import com.eldatix.clean.stimulate.callback.IRequestInterface;
import com.eldatix.clean.stimulate.entity.CommonMultiItemEntity;
import com.eldatix.clean.stimulate.entity.ReportCoinEntity;
import com.eldatix.clean.stimulate.widget.FloatCoinDialog;
import com.eldatix.clean.stimulate.widget.LookVideoGroup;
import com.eldatix.clean.util.CleanEventBusTag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import de.greenrobot.event.EventBus;

/**
 * What the task controllers share: the payout shown once the server made it, the earn tab's
 * reload, and the reward videos whose end pays.
 */
class CoinPayout {

    /** The ad the payout dialog shows. */
    static final String DIALOG_AD_CODE = "clean_earncoins_dialog";

    /** Has the earn tab reload its coins and tasks. */
    static void reload() {
        EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.make_money_sign_msg));
    }

    /** Tells the server the task was done, then reloads the earn tab. */
    static void complete(int taskId) {
        // A failure is dropped: nothing is shown and the tab is not reloaded.
        HttpController.completeTask(taskId, new IRequestInterface() {
            @Override
            public void requestSuccess(Object obj) {
                reload();
            }

            @Override
            public void requestFail(String errorMsg) {
            }
        });
    }

    /**
     * The callback of a payout: shows FloatCoinDialog with the coins paid (offering to double
     * them unless doubleCoin) and reloads the earn tab; a refusal shows its message.
     */
    static IReportInterface payout(final Activity activity, final CommonMultiItemEntity data, final boolean doubleCoin, final LookVideoGroup group) {
        return new IReportInterface() {
            @Override
            public void requestSuccess(Object obj) {
                int coin = ((ReportCoinEntity) obj).getCoin();
                // The dialog needs a live activity; the tab reloads either way.
                if (activity != null && !activity.isFinishing()) {
                    (group == null ? new FloatCoinDialog(activity, data, coin, doubleCoin, DIALOG_AD_CODE)
                            : new FloatCoinDialog(activity, data, coin, doubleCoin, DIALOG_AD_CODE, group)).show();
                }
                reload();
            }

            @Override
            public void requestFail(String errorMsg) {
                // A refusal does not reload the tab.
                ToastUitl.show(errorMsg, 0);
            }
        };
    }

    /**
     * Plays the reward video of the ad code; once it is over, posts clean_rewad_video_finish with
     * the code (key_for_full_ad_code), which the earn tab turns into the payout.
     */
    static void insertAd(Context context, final String adCode) {
        playVideo(context, adCode, new Runnable() {
            @Override
            public void run() {
                // The earn tab tells which payout to make by this code.
                Intent intent = new Intent().putExtra("key_for_full_ad_code", adCode);
                EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.clean_rewad_video_finish, intent));
            }
        });
    }

    /**
     * Plays the reward video of the ad code, the full-screen video of GDT or Toutiao that its
     * config names, and runs over once the video is closed. With no video (the config off or not
     * a video, or no ad loaded) it runs over at once: as the video pages do, the flow goes on.
     */
    static void playVideo(Context context, final String adCode, final Runnable over) {
        // Resolved before the ad check so a dialog's wrapped context still finds its Activity;
        // with none, the video is skipped and over runs at once.
        final Activity activity = activity(context);
        AdManager.getInstance().isShowAd(adCode, null, new CleanDoneJumpUtil.VideoCheck() {
            @Override
            public void IsADShow(boolean isShow, AdControllerInfo info) {
                // Only a config that is on and names a video page plays; anything else goes
                // straight on.
                if (isShow && activity != null && CleanDoneJumpUtil.videoPage(info.getDetail()) != null) {
                    new RewardVideo(activity, adCode, info.getDetail(), over).play();
                } else {
                    over.run();
                }
            }
        });
    }

    /** The Activity of the context (a dialog's is wrapped), or null. */
    static Activity activity(Context context) {
        // Unwraps one wrapper layer at a time until an Activity; a null context returns null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** A reward video, reported shown and clicked as the video pages report theirs. */
    private static class RewardVideo implements UnifiedInterstitialADListener, TTAdNative.FullScreenVideoAdListener,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private final Activity activity;
        private final String adCode;
        private final AdControllerInfo.DetailBean detail;
        private final Runnable over;
        private UnifiedInterstitialAD gdtAd;

        RewardVideo(Activity activity, String adCode, AdControllerInfo.DetailBean detail, Runnable over) {
            this.activity = activity;
            this.adCode = adCode;
            this.detail = detail;
            this.over = over;
        }

        void play() {
            // Only the first switch entry's ids are used.
            AdControllerInfo.DetailBean.CommonSwitchBean ids = detail.getCommonSwitch().get(0);
            // Toutiao loads through TTAdNative; any other resource is taken as GDT.
            if (detail.getResource() == AdManager.RESOURCE_TOUTIAO) {
                new TTAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(ids.getAdsId()).build(), this);
            } else {
                gdtAd = new UnifiedInterstitialAD(activity, ids.getAppId(), ids.getAdsId(), this);
                gdtAd.loadFullScreenAD();
            }
        }

        @Override
        public void onADReceive() {
            // Only reached on the GDT path, where gdtAd was set before loading.
            gdtAd.showFullScreenAD(activity);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            ad.setFullScreenVideoAdInteractionListener(this);
            ad.showFullScreenVideoAd(activity);
        }

        @Override
        public void onADExposure() {
            AdConfigManager.getInstance().updateAdShowCount(adCode, detail.getAdsId());
            HttpClientController.adShowReport("", "", "", detail, null);
        }

        @Override
        public void onAdShow() {
            // Toutiao's shown and clicked go through the GDT handlers, so both networks report
            // alike.
            onADExposure();
        }

        @Override
        public void onADClicked() {
            HttpClientController.adClickReport("", "", "", detail, null);
        }

        @Override
        public void onAdVideoBarClick() {
            onADClicked();
        }

        @Override
        public void onADClosed() {
            // over runs on close whatever was watched, and on load failure or error as well, so
            // the flow never stalls.
            over.run();
        }

        @Override
        public void onAdClose() {
            over.run();
        }

        @Override
        public void onNoAD(AdError error) {
            over.run();
        }

        @Override
        public void onError(int code, String message) {
            over.run();
        }

        /**
         * The video shows once loaded, not once cached.
         */
        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADLeftApplication() {
        }
    }
}
