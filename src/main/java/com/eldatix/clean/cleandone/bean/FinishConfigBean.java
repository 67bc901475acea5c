package com.eldatix.clean.cleandone.bean;

/**
 * The finish page of one job (content) and its type, with the ads codes of the full-screen video
 * played before it and of the interstitial shown on it.
 */
public class FinishConfigBean {

    /**
     * Both fields are final, so the ad codes of a config never change.
     */
    private final int type;
    private final String content;

    public FinishConfigBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Built from the type alone: type 3 gives "clean_finish_video_3" here and "clean_finish_cp_3"
     * below, so configs of one type share codes.
     */
    public String getFullVideoAdCode() {
        return "clean_finish_video_" + type;
    }

    public String getInterstitialAdCode() {
        return "clean_finish_cp_" + type;
    }
}
