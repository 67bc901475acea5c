package com.baidu.mobad.feeds;

/** Stand-in for the Baidu ad SDK, which can't be had here: why a load failed. */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
