package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import adstandin.AdInventory;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: a full-screen video ad from
 * {@link AdInventory}'s Toutiao ads, shown as a full-screen dialog with its title and a close button.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }

    private final AdInventory.Ad ad;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdInventory.Ad ad) {
        this.ad = ad;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity host) {
        Dialog dialog = AdInventory.fullScreenDialog(host, ad, listener::onAdVideoBarClick);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }
}
