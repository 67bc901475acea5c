package com.eldatix.clean.entity;

/**
 * The server's url ads, by place id: each a link with its icon, name and owner.
 */
public class UrlAdInfo {

    public static class ApkListBean {
        private String icon;
        private String webName;
        private String des;
        private String pathurl;
        private String source;
        private int linkOpenType;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;

        public String getIcon() { return icon; }

        public String getWebName() { return webName; }

        public String getDes() { return des; }

        public String getPathurl() { return pathurl; }

        public String getSource() { return source; }

        /** 1 opens the link in the phone's browser, anything else in the app's web page. */
        public int getLinkOpenType() { return linkOpenType; }

        public String getCompanyFullName() { return companyFullName; }

        public String getCompanyShortName() { return companyShortName; }

        public String getCompanyTel() { return companyTel; }
    }
}
