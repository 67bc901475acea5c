package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

import java.util.List;

/**
 * The server's self-served entries of one place (the home page's float icon, business, active
 * and game entries): the icons in turn, and whether a click or a re-show moves to the next one.
 */
public class ADFloatInfo extends BaseResponseData {

    /**
     * The icons take turns in list order. clickReload and initReload say when the next one is
     * shown.
     */
    private List<IconListBean> iconList;
    private int clickReload;
    private int initReload;

    public List<IconListBean> getIconList() { return iconList; }

    /** 1: a click moves on to the next icon. */
    public int getClickReload() { return clickReload; }

    /** 1: showing the page again moves on to the next icon. */
    public int getInitReload() { return initReload; }

    /**
     * One entry. iconType picks which of the link, download or web fields apply.
     */
    public static class IconListBean {
        private int id;
        /** One url, or several separated by commas of which the first is shown. */
        private String icon;
        private String iconName;
        private String adDesc;
        private String tips;
        /** 1 link, 3 apk download, 4 web page. */
        private int iconType;
        /** 1 opens the phone's browser, anything else the app's web page. */
        private int linkType;
        /**
         * An int flag. isShare and clickNumLimit are ints as well, and unset ints read 0.
         */
        private int isNeedLogin;
        private String webUrl;
        private int clickNumLimit;
        private String wakePackname;
        /**
         * downUrl, apkName, packName, verName, verCode and classCode describe the app an iconType
         * 3 entry downloads.
         */
        private String downUrl;
        private String apkName;
        private String packName;
        private String verName;
        private String verCode;
        private String classCode;
        private String pageKey;
        private WeChatAppletBean weChatApplet;
        /**
         * The share fields below go with isShare.
         */
        private int isShare;
        private String shareTitle;
        private String shareImage;
        private String shareDesc;
        private String shareTip;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;

        public int getId() { return id; }

        public String getIcon() { return icon; }

        /**
         * Icon, tips and weChatApplet are the only fields with setters, so just these can change
         * after the entry is read.
         */
        public void setIcon(String icon) { this.icon = icon; }

        public String getIconName() { return iconName; }

        public String getAdDesc() { return adDesc; }

        public String getTips() { return tips; }

        public void setTips(String tips) { this.tips = tips; }

        public int getIconType() { return iconType; }

        public int getLinkType() { return linkType; }

        public int getIsNeedLogin() { return isNeedLogin; }

        public String getWebUrl() { return webUrl; }

        public int getClickNumLimit() { return clickNumLimit; }

        public String getWakePackname() { return wakePackname; }

        public String getDownUrl() { return downUrl; }

        public String getApkName() { return apkName; }

        public String getPackName() { return packName; }

        public String getVerName() { return verName; }

        public String getVerCode() { return verCode; }

        public String getClassCode() { return classCode; }

        public String getPageKey() { return pageKey; }

        public WeChatAppletBean getWeChatApplet() { return weChatApplet; }

        /**
         * Replacing the applet changes what a click on this entry opens.
         */
        public void setWeChatApplet(WeChatAppletBean weChatApplet) { this.weChatApplet = weChatApplet; }

        public int getIsShare() { return isShare; }

        public String getShareTitle() { return shareTitle; }

        public String getShareImage() { return shareImage; }

        public String getShareDesc() { return shareDesc; }

        public String getShareTip() { return shareTip; }

        public String getCompanyFullName() { return companyFullName; }

        public String getCompanyShortName() { return companyShortName; }

        public String getCompanyTel() { return companyTel; }
    }

    /** A WeChat mini program the icon opens instead of its link. */
    public static class WeChatAppletBean {
        private String rawID;
        private String deeplink;
        private String icon;
        /** One image url, or several separated by commas. */
        private String images;
        private String name;
        private String title;

        public String getRawID() { return rawID; }

        public String getDeeplink() { return deeplink; }

        public String getIcon() { return icon; }

        public String getImages() { return images; }

        public String getName() { return name; }

        public String getTitle() { return title; }
    }
}
