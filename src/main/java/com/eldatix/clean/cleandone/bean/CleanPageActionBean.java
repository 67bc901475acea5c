package com.eldatix.clean.cleandone.bean;

/**
 * The finish page's action: the job's content and where it came from.
 */
public class CleanPageActionBean {

    /**
     * Setters only; both values stay null until set.
     */
    private String mComeFrom;
    private String mContent;

    public void setmComeFrom(String mComeFrom) {
        this.mComeFrom = mComeFrom;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
