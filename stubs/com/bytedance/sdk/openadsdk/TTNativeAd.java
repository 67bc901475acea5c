package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: one native ad that the app draws itself. */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    int getInteractionType();

    List<TTImage> getImageList();

    TTImage getIcon();

    int getImageMode();

    /** The video view of a video ad, else null. */
    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    /** The click view counts as a creative view. */
    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
