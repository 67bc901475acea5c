package com.eldatix.clean.util;

/**
 * Which product flavour this build is. The flavours share the code and differ in the home page's
 * look: the three "LJ UI" flavours tint the toolbar by the clean level and colour warning icons.
 */
public class FlavorUtil {

    /** This build's flavour. */
    public static final String FLAVOR = "junkCleanMaster";

    /**
     * FLAVOR is compared as written, so at most one of these is true.
     */
    public static boolean isJunkCleanMaster() {
        return "junkCleanMaster".equals(FLAVOR);
    }

    public static boolean isFastWithLjUi() {
        return "fastWithLjUi".equals(FLAVOR);
    }

    public static boolean isBlueFast() {
        return "blueFast".equals(FLAVOR);
    }
}
