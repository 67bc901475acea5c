/*
 * Ads come from AdInventory's Baidu list, at most three, posted to the main thread. The Context is
 * ignored and recordImpression reports nothing, where Baidu's SDK uses the Context and reports
 * impressions.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.List;

import adstandin.AdInventory;

/** Stand-in for the Baidu ad SDK, which can't be had here: loads native ads from {@link AdInventory}'s Baidu ads. */
public class BaiduNative {
    private static final int AD_COUNT = 3;
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode code);
    }

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest() {
        AdInventory.load(AdInventory.BAIDU, adPlaceId, AD_COUNT, Response::new, listener::onNativeLoad,
                () -> listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED));
    }

    private static class Response implements NativeResponse {
        private final AdInventory.Ad ad;

        Response(AdInventory.Ad ad) {
            this.ad = ad;
        }

        public String getTitle() {
            return ad.title;
        }

        public String getDesc() {
            return ad.desc;
        }

        public String getImageUrl() {
            return ad.imageUrl;
        }

        public String getIconUrl() {
            return ad.iconUrl;
        }

        public String getAppPackage() {
            return ad.appPackage;
        }

        public boolean isDownloadApp() {
            return ad.appPackage != null;
        }

        /** No network to tell of the impression: the app reports it itself. */
        public void recordImpression(View view) {
        }

        public void handleClick(View view) {
            AdInventory.open(view, ad);
        }
    }
}
