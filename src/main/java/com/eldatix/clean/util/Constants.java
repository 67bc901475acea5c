package com.eldatix.clean.util;

/**
 * Keys and flags shared by the screens.
 */
public class Constants {

    /** Debug flag: toasts the ad code a full-screen video page was opened with. */
    public static final boolean PRIVATE_LOG_CONTROLER = false;
}
