package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT (Tencent) ad SDK, which can't be had here: what happens to a full-screen ad. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
