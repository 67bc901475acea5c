/*
 * Carries the in-app web page's share card and statistics ids. Being Serializable, it can go into
 * an Intent extra. Values go in only through setters, and nothing in this class reads them back.
 */
package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * What the in-app web page needs beside its url: the share card and the statistics ids.
 */
public class BrowserDataInfo implements Serializable {

    private int showShareIcon;
    private String shareTitle;
    private String shareImageUrl;
    private String shareDesc;
    private String shareTip;
    private String classCode;
    /**
     * This stays 0 until it is set, as does showShareIcon, and the strings start as null.
     */
    private int infoId;

    public void setShowShareIcon(int showShareIcon) {
        this.showShareIcon = showShareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }
}
