package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.ad.view.GDTFullVideoAdActivity;
import com.eldatix.clean.ad.view.TtFullVideoAdActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.bean.FinishConfigBean;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.util.AppUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * The hand-on after a finished job: when the ad config of the full-screen video code of the
 * content's finish page is on and names a full-screen video (ad type 5) of GDT (resource 2 or 15)
 * or Toutiao (10), that SDK's video page plays it first and hands on to the finish page when it is
 * over; else (and offline) the finish page opens.
 */
public class CleanDoneJumpUtil {

    /**
     * Only this ad type is played before the finish page.
     */
    private static final int AD_TYPE_FULL_VIDEO = 5;
    /**
     * A config of this type is passed to the video page as clean_short_video_ad_key true.
     */
    private static final int SHORT_VIDEO_TYPE = 10012;

    public static void playVideoBeforeFinish(final Activity activity, final String content, final String comeFrom,
                                             final long garbageSize, final String wxData, final boolean backToMain) {
        // With no finish config for the content, or no network (type 0), the finish page opens
        // without any ad check.
        final FinishConfigBean config = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        if (config == null || AppUtil.getNetworkType(activity) == 0) {
            DumpPageUtil.openFinishPage(activity, content, comeFrom, garbageSize, wxData, backToMain);
            return;
        }
        // The answer comes through IsADShow only; VideoCheck leaves the other callbacks empty.
        AdManager.getInstance().isShowAd(config.getFullVideoAdCode(), null, new VideoCheck() {
            @Override
            public void IsADShow(boolean isShow, AdControllerInfo info) {
                // info is read only when the slot shows; a detail that names no known video page
                // falls back to the finish page.
                Class<? extends Activity> page = isShow ? videoPage(info.getDetail()) : null;
                if (page == null) {
                    DumpPageUtil.openFinishPage(activity, content, comeFrom, garbageSize, wxData, backToMain);
                    return;
                }
                // The extras carry what the video page hands on to the finish page once the video
                // is over.
                activity.startActivity(new Intent(activity, page).putExtra("clean_content", content)
                        .putExtra("clean_comefrom", comeFrom).putExtra("garbageSize", garbageSize)
                        .putExtra("clean_wx_to_cleandone_data", wxData).putExtra("clean_to_where", "jump2finish")
                        .putExtra("key_for_full_ad_code", config.getFullVideoAdCode())
                        .putExtra("key_is_common_ttfull_videoad", false)
                        .putExtra("clean_short_video_ad_key", config.getType() == SHORT_VIDEO_TYPE));
            }
        });
    }

    /** The page that plays a full-screen video config (ad type 5) of GDT or Toutiao, or null. */
    public static Class<? extends Activity> videoPage(AdControllerInfo.DetailBean detail) {
        // Anything but a full-screen video config yields no page.
        if (detail.getAdType() != AD_TYPE_FULL_VIDEO) {
            return null;
        }
        // Resource 15 opens the same page as GDT's code.
        switch (detail.getResource()) {
            case AdManager.RESOURCE_GDT:
            case 15:
                return GDTFullVideoAdActivity.class;
            case AdManager.RESOURCE_TOUTIAO:
                return TtFullVideoAdActivity.class;
            default:
                return null;
        }
    }

    /**
     * The video pages' hand-on when the video is over: the finish page of the content (Back on it
     * leads home when backToMain). The config and action are those of the content.
     */
    public static void callBackToAnimationToLast(Activity activity, FinishConfigBean config, CleanPageActionBean action,
                                                 String content, String comeFrom, long garbageSize, boolean backToMain) {
        // No WeChat line, so the header shows the size or the content's line; config and action
        // are not read here.
        DumpPageUtil.openFinishPage(activity, content, comeFrom, garbageSize, null, backToMain);
    }

    /** Hears only whether the video slot shows an ad. */
    public abstract static class VideoCheck implements AdCallback {
        public void ADonSuccessShowView(int status) {
        }

        public void ADonFailedHideView(int status) {
        }

        public void ADonDismissHideView(int status) {
        }

        public void BaiduAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info) {
        }

        public void BaiduMediaAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info) {
        }

        public void GDTAdRequest(boolean success, List<NativeUnifiedADData> ads, AdControllerInfo info) {
        }

        public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> ads, AdControllerInfo info) {
        }

        public void ToutiaoAdRequest(boolean success, List<TTNativeAd> ads, AdControllerInfo info) {
        }

        public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ads, AdControllerInfo info) {
        }
    }
}
