package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT (Tencent) ad SDK, which can't be had here: the video of a full-screen ad. */
public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
