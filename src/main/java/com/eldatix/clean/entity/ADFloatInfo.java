package com.eldatix.clean.entity;

/**
 * The home page's float icons as the server serves them.
 */
public class ADFloatInfo {

    /** One float icon. */
    public static class IconListBean {
    }
}
