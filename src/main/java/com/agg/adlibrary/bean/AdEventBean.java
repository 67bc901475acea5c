package com.agg.adlibrary.bean;

/**
 * The SDK ids of an ad that loaded, sent with the "ad_success_notice" event.
 */
public class AdEventBean {

    /**
     * Both ids are kept as given; a null id prints as "null" in toString.
     */
    private String appId;
    private String adsId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    @Override
    public String toString() {
        return "AdEventBean{appId=" + appId + ", adsId=" + adsId + "}";
    }
}
