package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.List;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: one template ad, drawn by the SDK. */
public interface TTNativeExpressAd {
    View getExpressAdView();

    List<FilterWord> getFilterWords();

    /** Shown by the ad view's close button. */
    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setExpressInteractionListener(AdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    /** Answers onRenderSuccess, later on the main thread. */
    void render();

    /** Shows the ad view in a dialog when it is not in a layout yet. */
    void showInteractionExpressAd(Activity activity);

    interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
