package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * The server's ad config of one ads code: which source serves the slot (resource), the kind of ad,
 * the SDK ids (commonSwitch; an empty list turns the slot off) and, for self-served and CPM ads,
 * what to show and where a click leads. Read from JSON with Gson, so field names are the keys.
 */
public class AdControllerInfo extends BaseResponseData implements Serializable {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Every nested bean is Serializable too. Serializing the config writes them along, and one
     * that is not would throw NotSerializableException.
     */
    public static class DetailBean implements Serializable {
        /**
         * This is the ads code this config answers for.
         */
        private String adsCode;
        /** 1 self-served, 2 GDT, 4 Baidu, 6 CPM, 10 Toutiao, 15 GDT full-screen video. */
        private int resource;
        /** 1 splash, 2 and 12 interstitial, 4 Toutiao template, 5 full-screen video, else native. */
        private int adType;
        /**
         * The slot's own id. The per-SDK ids are in commonSwitch.
         */
        private String adsId;
        private List<CommonSwitchBean> commonSwitch;
        private String adsImg;
        /**
         * This is filled only for CPM ads (resource 6).
         */
        private AdsDetailBean adsDetail;
        private String appPackage;
        private String title;
        private String desc;
        private String remark;
        private String btnName;
        /** 0 close, 1 web page, 2 detail page, 3 download. */
        private int linkType;
        /** 1 in-app web view, else the system browser. */
        private int browserType;
        /**
         * webUrl goes with linkType 1, detailUrl with 2 and downloadDetail with 3.
         */
        private String webUrl;
        private String detailUrl;
        private DownloadDetailBean downloadDetail;

        public String getAdsCode() {
            return adsCode;
        }

        public int getResource() {
            return resource;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdsId() {
            return adsId;
        }

        /**
         * An empty list means the slot is off, so callers check it before asking any SDK.
         */
        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public AdsDetailBean getAdsDetail() {
            return adsDetail;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getRemark() {
            return remark;
        }

        public String getBtnName() {
            return btnName;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getBrowserType() {
            return browserType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public DownloadDetailBean getDownloadDetail() {
            return downloadDetail;
        }

        /** The ids an SDK is asked with. */
        public static class CommonSwitchBean implements Serializable {
            /**
             * appId and adsId form one pair, and an SDK is asked with both.
             */
            private String appId;
            private String adsId;

            public String getAppId() {
                return appId;
            }

            public String getAdsId() {
                return adsId;
            }
        }
    }

    /** A CPM ad (resource 6). */
    public static class AdsDetailBean implements Serializable {
        private String imageUrl;
        private String callbackExtra;
        private String title;
        private String description;
        /** 0 web page, 1 show only, 2 apk through SelfPushView, 3 system download. */
        private int action;
        private String detailUrl;
        private String appName;
        private String packName;
        private String appIcon;
        private String type;
        private String source;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getAction() {
            return action;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackName() {
            return packName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getType() {
            return type;
        }

        public String getSource() {
            return source;
        }
    }

    /** The app a self-served ad downloads. */
    public static class DownloadDetailBean implements Serializable {
        /**
         * These fields match DownloadTaskInfo's setters one to one, so a download task can be
         * filled straight from them.
         */
        private String downUrl;
        private String appName;
        private String packName;
        private String icon;
        private String verName;
        private String verCode;
        private String classCode;
        private String source;

        public String getDownUrl() {
            return downUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackName() {
            return packName;
        }

        public String getIcon() {
            return icon;
        }

        public String getVerName() {
            return verName;
        }

        public String getVerCode() {
            return verCode;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getSource() {
            return source;
        }
    }
}
