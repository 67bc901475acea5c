package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adstandin.AdInventory;

/**
 * Stand-in for the GDT (Tencent) ad SDK, which can't be had here: a full-screen ad from
 * {@link AdInventory}'s GDT ads, shown as a full-screen dialog with its title (a click on it is the
 * ad's click) and a close button.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private AdInventory.Ad ad;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    // The stand-in's ads have no video, so the video settings and listener change nothing.
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void loadFullScreenAD() {
        AdInventory.<AdInventory.Ad>load(AdInventory.GDT, posId, 1, ad -> ad, ads -> {
            ad = ads.get(0);
            listener.onADReceive();
            listener.onVideoCached();
        }, () -> listener.onNoAD(new AdError(5004, "没有广告")));
    }

    public void showFullScreenAD(Activity host) {
        if (ad == null) {
            return;
        }
        dialog = AdInventory.fullScreenDialog(host, ad, listener::onADClicked);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    /** Takes the ad off the screen without telling the listener. */
    public void close() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        ad = null;
    }
}
