package com.bytedance.sdk.openadsdk;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: its constants. */
public interface TTAdConstant {
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int IMAGE_MODE_LARGE_IMG = 3;
    int IMAGE_MODE_VIDEO = 5;
}
