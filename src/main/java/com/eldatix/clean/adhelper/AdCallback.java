package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.clean.entity.AdControllerInfo;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * How {@link AdManager} answers: whether a slot shows an ad, then the ads an SDK loaded for it
 * (success false with a null list when it had none).
 */
public interface AdCallback {

    void ADonSuccessShowView(int status);

    void ADonFailedHideView(int status);

    void ADonDismissHideView(int status);

    /**
     * info is null when no config is kept and none could be fetched; isShow is false then.
     */
    void IsADShow(boolean isShow, AdControllerInfo info);

    /**
     * Each request method gets success false with a null list when the SDK had no ads.
     */
    void BaiduAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info);

    void BaiduMediaAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info);

    void GDTAdRequest(boolean success, List<NativeUnifiedADData> ads, AdControllerInfo info);

    void GDTMediaAdRequest(boolean success, List<NativeExpressADView> ads, AdControllerInfo info);

    void ToutiaoAdRequest(boolean success, List<TTNativeAd> ads, AdControllerInfo info);

    void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ads, AdControllerInfo info);
}
