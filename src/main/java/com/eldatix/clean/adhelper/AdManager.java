package com.eldatix.clean.adhelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Decides from the ad config whether a slot shows an ad, and loads the slot's ads from the SDK
 * the config's resource names. Every answer goes to the caller's {@link AdCallback} on the main
 * thread.
 */
public class AdManager {

    /**
     * These values are compared with detail.getResource() to pick the SDK.
     */
    public static final int RESOURCE_GDT = 2;
    public static final int RESOURCE_BAIDU = 4;
    public static final int RESOURCE_TOUTIAO = 10;
    /** Ad type of a Toutiao template (express) ad; other types load self-rendered ads. */
    public static final int AD_TYPE_TEMPLATE = 4;
    /** How many ads one load asks for. */
    private static final int AD_COUNT = 3;

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers IsADShow from the kept config of the code, or from the one fetched when none is kept
     * (false with a null info when none can be had). A slot is on while its config names SDK ids.
     * The second argument is not used.
     */
    public void isShowAd(final String adsCode, Object unused, final AdCallback callback) {
        // A kept config is answered at once, on the caller's thread.
        AdControllerInfo kept = AdConfigManager.getInstance().getAdConfig(adsCode);
        if (kept != null) {
            callback.IsADShow(isOn(kept), kept);
            return;
        }
        // With no kept config, the fetch runs on a worker thread and its answer is posted to the
        // main looper.
        ThreadTaskUtil.executeNormalTask("isShowAd " + adsCode, new Runnable() {
            @Override
            public void run() {
                final AdControllerInfo fetched = AdConfigManager.getInstance().loadAdConfig(adsCode);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.IsADShow(fetched != null && isOn(fetched), fetched);
                    }
                });
            }
        });
    }

    private boolean isOn(AdControllerInfo info) {
        // A config with a null or empty common switch list turns the slot off.
        return info.getDetail() != null && info.getDetail().getCommonSwitch() != null && !info.getDetail().getCommonSwitch().isEmpty();
    }

    public void showAd(AdControllerInfo info, Activity activity, ViewGroup container, AdCallback callback) {
        showAd(info, activity, container, null, callback);
    }

    /**
     * Loads the ads of the config's SDK with the first of its ids and answers with the SDK's
     * request callback. The ads come back as a native list that the caller draws, also for a
     * splash slot, so the container and skip view are not drawn into.
     */
    public void showAd(final AdControllerInfo info, Activity activity, ViewGroup container, View skipView, final AdCallback callback) {
        // info and its detail must not be null. Callers go by IsADShow first, which is false for
        // these.
        AdControllerInfo.DetailBean detail = info.getDetail();
        List<AdControllerInfo.DetailBean.CommonSwitchBean> ids = detail.getCommonSwitch();
        // With no ids, null app and ads ids reach the SDK.
        String appId = ids == null || ids.isEmpty() ? null : ids.get(0).getAppId();
        String adsId = ids == null || ids.isEmpty() ? null : ids.get(0).getAdsId();
        switch (detail.getResource()) {
            case RESOURCE_GDT:
                new NativeUnifiedAD(activity, appId, adsId, new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> ads) {
                        callback.GDTAdRequest(true, ads, info);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        callback.GDTAdRequest(false, null, info);
                    }
                }).loadData(AD_COUNT);
                break;
            case RESOURCE_BAIDU:
                // The Baidu request uses the ads id only; appId is not passed.
                new BaiduNative(activity, adsId, new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        callback.BaiduAdRequest(true, ads, info);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode code) {
                        callback.BaiduAdRequest(false, null, info);
                    }
                }).makeRequest();
                break;
            case RESOURCE_TOUTIAO:
                AdSlot slot = new AdSlot.Builder().setCodeId(adsId).setAdCount(AD_COUNT).build();
                // adType 4 loads template ads; every other type loads self-rendered ads.
                if (detail.getAdType() == AD_TYPE_TEMPLATE) {
                    new TTAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            callback.TouTiaoTempAdRequest(false, null, info);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            callback.TouTiaoTempAdRequest(true, ads, info);
                        }
                    });
                } else {
                    new TTAdNative(activity).loadNativeAd(slot, new TTAdNative.NativeAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            callback.ToutiaoAdRequest(false, null, info);
                        }

                        @Override
                        public void onNativeAdLoad(List<TTNativeAd> ads) {
                            callback.ToutiaoAdRequest(true, ads, info);
                        }
                    });
                }
                break;
            default:
                // With an unknown resource, the callback gets no answer at all.
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdManager-showAd no SDK for resource " + detail.getResource());
                break;
        }
    }
}
