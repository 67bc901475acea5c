package com.eldatix.clean.entity;

import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.http.BaseResponseData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * The server's reply of self-served cards (the finish page's list, an app list of a class): each
 * card a web page, an app to download or a link to an app list.
 */
public class UrlAdInfo extends BaseResponseData {

    /**
     * Stays null when the reply has no apkList.
     */
    public List<ApkListBean> apkList;

    /**
     * Gson fills these fields by name. A renamed field silently stays null or 0. A card without
     * beanType reads 0, an icon row. A card without adType reads 0, a web page.
     */
    public static class ApkListBean {
        /** Row kind: 0 icon row, 1 small picture, 2 and 3 big picture. */
        private int beanType;
        /** 0 web page, 1 app download, 2 app-list page. */
        private int adType;
        private String packName;
        private String pathurl;
        /** 1 opens the system browser; any other the app's web page. */
        private int linkOpenType;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;
        private String appName;
        private String classCode;
        private String icon;
        private String webName;
        private String des;
        private String btnName;
        private String bigImg;
        private String bottomText;
        private String downUrl;
        private String appIcon;
        private String appVerName;
        private String appVerCode;
        private String source;
        /**
         * Kept as text; parse it before any arithmetic.
         */
        private String size;
        private String placeId;
        /** The ad's click tracking, reported on a click of an SDK ad shown as this card. */
        private String clickInfo;
        /** An SDK ad shown as this card (GDT or Baidu); none in the server's cards. */
        private transient NativeUnifiedADData mGDTAd;
        /**
         * Both SDK ads are transient, so Gson skips them. Any Gson copy of a card, written and
         * read back, has them null.
         */
        private transient NativeResponse mNativeAd;

        public int getBeanType() {
            return beanType;
        }

        public int getAdType() {
            return adType;
        }

        public String getPackName() {
            return packName;
        }

        public String getPathurl() {
            return pathurl;
        }

        public int getLinkOpenType() {
            return linkOpenType;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getAppName() {
            return appName;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getIcon() {
            return icon;
        }

        public String getWebName() {
            return webName;
        }

        public String getDes() {
            return des;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getBigImg() {
            return bigImg;
        }

        public String getBottomText() {
            return bottomText;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppVerName() {
            return appVerName;
        }

        public String getAppVerCode() {
            return appVerCode;
        }

        public String getSource() {
            return source;
        }

        public String getSize() {
            return size;
        }

        public String getPlaceId() {
            return placeId;
        }

        public String getClickInfo() {
            return clickInfo;
        }

        /**
         * Null for a card read from the server's reply.
         */
        public NativeUnifiedADData getmGDTAd() {
            return mGDTAd;
        }

        public NativeResponse getmNativeAd() {
            return mNativeAd;
        }
    }
}
