/*
 * Every load failure reports the one NO_AD code and message, and template ads are plain views
 * built in code rather than SDK-rendered templates.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.Collections;
import java.util.List;

import adstandin.AdInventory;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: loads native, template and full-screen video ads from {@link AdInventory}'s Toutiao ads. */
public class TTAdNative {
    private static final int NO_AD = 20001;
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        AdInventory.load(AdInventory.TOUTIAO, slot.getCodeId(), 1, TTFullScreenVideoAd::new,
                ads -> listener.onFullScreenVideoAdLoad(ads.get(0)), () -> listener.onError(NO_AD, "没有广告"));
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        AdInventory.load(AdInventory.TOUTIAO, slot.getCodeId(), slot.getAdCount(), NativeAd::new, listener::onNativeAdLoad,
                () -> listener.onError(NO_AD, "没有广告"));
    }

    public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        AdInventory.load(AdInventory.TOUTIAO, slot.getCodeId(), slot.getAdCount(), ad -> new ExpressAd(context, ad),
                listener::onNativeExpressAdLoad, () -> listener.onError(NO_AD, "没有广告"));
    }

    /**
     * Gives only these two types, chosen by whether the ad names an app package, where the SDK can
     * report other interaction types too.
     */
    static int interactionType(AdInventory.Ad ad) {
        return ad.appPackage != null ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    private static class NativeAd implements TTNativeAd {
        private final AdInventory.Ad ad;

        NativeAd(AdInventory.Ad ad) {
            this.ad = ad;
        }

        public String getTitle() {
            return ad.title;
        }

        public String getDescription() {
            return ad.desc;
        }

        public int getInteractionType() {
            return interactionType(ad);
        }

        public List<TTImage> getImageList() {
            return ad.imageUrl == null ? Collections.<TTImage>emptyList() : Collections.singletonList(new TTImage(ad.imageUrl));
        }

        public TTImage getIcon() {
            return ad.iconUrl == null ? null : new TTImage(ad.iconUrl);
        }

        public int getImageMode() {
            // Always large image, where the SDK gives each ad its own mode, such as video.
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        public View getAdView() {
            return null;
        }

        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    listener.onAdClicked(v, this);
                    AdInventory.open(v, ad);
                });
            }
            for (View view : creativeViews) {
                view.setOnClickListener(v -> {
                    listener.onAdCreativeClick(v, this);
                    AdInventory.open(v, ad);
                });
            }
            AdInventory.whenShown(container, () -> listener.onAdShow(this));
        }

        public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
            registerViewForInteraction(container, Collections.<View>emptyList(), Collections.singletonList(clickView), listener);
        }
    }

    /** Drawn as the title and a close button that opens the dislike dialog, or dismisses the ad. */
    private static class ExpressAd implements TTNativeExpressAd {
        private final AdInventory.Ad ad;
        private final LinearLayout view;
        private AdInteractionListener listener;
        private TTDislikeDialogAbstract dislikeDialog;

        ExpressAd(Context context, AdInventory.Ad ad) {
            this.ad = ad;
            view = new LinearLayout(context);
            TextView title = new TextView(context);
            title.setText(ad.title);
            TextView close = new TextView(context);
            close.setText("×");
            view.addView(title);
            view.addView(close);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
                AdInventory.open(v, ad);
            });
            close.setOnClickListener(v -> {
                if (dislikeDialog != null) {
                    dislikeDialog.show();
                } else if (listener != null) {
                    listener.onAdDismiss();
                }
            });
        }

        public View getExpressAdView() {
            return view;
        }

        public List<FilterWord> getFilterWords() {
            // One fixed reason for every ad, where the SDK returns each ad's own filter words.
            return Collections.singletonList(new FilterWord("不感兴趣"));
        }

        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
            dislikeDialog = dialog;
        }

        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
            AdInventory.whenShown(view, () -> listener.onAdShow(view, getInteractionType()));
        }

        public int getInteractionType() {
            return interactionType(ad);
        }

        /** The stand-in downloads nothing, so the listener hears nothing. */
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        public void render() {
            AdInventory.answer(() -> {
                if (listener != null) {
                    // Sends the view's current pixel size, which is 0 until it is laid out, where
                    // the SDK reports the rendered template's size.
                    listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            });
        }

        public void showInteractionExpressAd(Activity activity) {
            if (view.getParent() == null) {
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(view);
                dialog.setOnDismissListener(d -> listener.onAdDismiss());
                dialog.show();
            }
        }
    }
}
