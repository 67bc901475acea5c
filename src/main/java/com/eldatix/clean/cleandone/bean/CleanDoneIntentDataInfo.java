package com.eldatix.clean.cleandone.bean;

/**
 * What a finished job hands to the finish page: where it came from, what it did, the size it
 * cleaned and the WeChat clean's line.
 */
public class CleanDoneIntentDataInfo {

    /**
     * A plain holder: nothing is checked and any field may stay null.
     */
    private String comeFrom;
    /**
     * Bytes freed; 0 means no size to show.
     */
    private long garbageSize;
    private String mContent;
    private String mWxData;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
    }
}
