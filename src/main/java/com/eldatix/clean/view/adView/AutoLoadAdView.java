/*
 * Loading is a chain of callbacks on this view: requestAd asks AdManager whether the slot is on,
 * IsADShow then asks it to load an ad for this view, and one of the three feed callbacks builds
 * the slot from the first ad in its list. Each of those goes through show, which adds the text and
 * makes the slot visible. destoryAdView releases a held NativeUnifiedADData, empties the frame and
 * hides it again. The remaining AdCallback methods are left empty.
 */
package com.eldatix.clean.view.adView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * A native ad slot that loads itself: given an ads code, it asks AdManager whether the slot is
 * on, loads an ad from the SDK its config names and shows the ad's title (with its description
 * unless the page style is 2), reporting exposure and clicks through the SDK. Hidden with no ad.
 */
public class AutoLoadAdView extends FrameLayout implements AdCallback {

    /**
     * Read only when show builds the slot, so it must be set before the ad arrives.
     */
    private boolean showCloseIcon = true;
    /**
     * Style 2 drops the description and shows the title alone.
     */
    private int pageAdStyle;
    /**
     * Kept only for this one ad type, so that destoryAdView can destroy it; the other types keep
     * no reference.
     */
    private NativeUnifiedADData gdtAd;

    public AutoLoadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until an ad's text is shown, so a refused or empty slot takes no space.
        setVisibility(GONE);
    }

    public void showNativeAdCloseICon(boolean show) {
        showCloseIcon = show;
    }

    public void setNativePageAdStyle(int style) {
        pageAdStyle = style;
    }

    public void requestAd(String adsCode) {
        // AdManager answers through IsADShow on this view.
        AdManager.getInstance().isShowAd(adsCode, null, this);
    }

    public void destoryAdView() {
        if (gdtAd != null) {
            gdtAd.destroy();
            gdtAd = null;
        }
        // Removes the ad text, its container and the close button together.
        removeAllViews();
        setVisibility(GONE);
    }

    /** The ad's text in the slot, with a close button when asked for. */
    private TextView show(ViewGroup parent, String title, String desc) {
        TextView text = new TextView(getContext());
        // Title "A" with description "B" gives "A\nB"; with style 2 or no description it gives
        // just "A".
        text.setText(pageAdStyle == 2 || desc == null ? title : title + "\n" + desc);
        parent.addView(text);
        if (showCloseIcon) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing removes the whole ad and hides the slot, not only the button.
                    destoryAdView();
                }
            });
            // The close button goes on this frame at the end edge, after the ad's views, so it
            // draws above them.
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        setVisibility(VISIBLE);
        return text;
    }

    @Override
    public void IsADShow(boolean isShow, AdControllerInfo info) {
        // Loading needs an Activity; in any other context nothing loads and the view stays hidden.
        if (isShow && getContext() instanceof Activity) {
            AdManager.getInstance().showAd(info, (Activity) getContext(), this, this);
        }
    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> ads, AdControllerInfo info) {
        // Only the first ad of the list is used; a failed or empty answer leaves the slot hidden.
        if (success && !ads.isEmpty()) {
            gdtAd = ads.get(0);
            NativeAdContainer container = new NativeAdContainer(getContext(), null);
            addView(container);
            TextView text = show(container, gdtAd.getTitle(), gdtAd.getDesc());
            // Binds the ad to the container, with the text as its one clickable view, so the SDK
            // can count exposure and clicks.
            gdtAd.bindAdToView(getContext(), container, null, Collections.<View>singletonList(text));
        }
    }

    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info) {
        if (success && !ads.isEmpty()) {
            final NativeResponse ad = ads.get(0);
            // For this ad type nothing is counted on its own: the text's listener passes clicks to
            // handleClick, and recordImpression records exposure on this frame.
            show(this, ad.getTitle(), ad.getDesc()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.handleClick(v);
                }
            });
            ad.recordImpression(this);
        }
    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> ads, AdControllerInfo info) {
        if (success && !ads.isEmpty()) {
            TTNativeAd ad = ads.get(0);
            // Registers this frame with the text as its clickable view; the interaction callbacks
            // below do nothing.
            ad.registerViewForInteraction(this, show(this, ad.getTitle(), ad.getDescription()), new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }
            });
        }
    }

    @Override
    public void ADonSuccessShowView(int status) {
    }

    @Override
    public void ADonFailedHideView(int status) {
    }

    @Override
    public void ADonDismissHideView(int status) {
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info) {
    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> ads, AdControllerInfo info) {
    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ads, AdControllerInfo info) {
    }
}
