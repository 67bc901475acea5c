package com.qq.e.ads.nativ;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

import adstandin.AdInventory;

/** Stand-in for the GDT (Tencent) ad SDK, which can't be had here: loads native ads from {@link AdInventory}'s GDT ads. */
public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdInventory.load(AdInventory.GDT, posId, count, ad -> new Data(context, ad), listener::onADLoaded,
                () -> listener.onNoAD(new AdError(5004, "没有广告")));
    }

    private static class Data implements NativeUnifiedADData {
        private final Context context;
        private final AdInventory.Ad ad;
        private NativeADEventListener listener;

        Data(Context context, AdInventory.Ad ad) {
            this.context = context;
            this.ad = ad;
        }

        public String getTitle() {
            return ad.title;
        }

        public String getDesc() {
            return ad.desc;
        }

        public String getImgUrl() {
            return ad.imageUrl;
        }

        public String getIconUrl() {
            return ad.iconUrl;
        }

        public boolean isAppAd() {
            return ad.appPackage != null;
        }

        public int getAppStatus() {
            try {
                return ad.appPackage != null && context.getPackageManager().getPackageInfo(ad.appPackage, 0) != null ? 1 : 0;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        public int getAdPatternType() {
            // Every ad here reports the same two-image, two-text layout, unlike the GDT SDK, which
            // reports each ad's own layout, video included.
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                    AdInventory.open(v, ad);
                });
            }
            AdInventory.whenShown(container, () -> {
                if (listener != null) {
                    listener.onADExposed();
                }
            });
        }

        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.listener = listener;
        }

        /** The stand-in's ads have no video. */
        public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
            // In this stub every media bind fails at once with an error, where the GDT SDK plays a
            // video ad's video in the view.
            mediaListener.onVideoError(new AdError(5003, "没有视频"));
        }

        /** Nothing plays, so nothing resumes. */
        public void resume() {
        }

        public void destroy() {
            listener = null;
        }
    }
}
