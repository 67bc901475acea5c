package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT (Tencent) ad SDK, which can't be had here: what happens to a bound native ad. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
