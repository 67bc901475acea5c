/*
 * Shows one interstitial ad as a card over the page below. loadAd reads the AdControllerInfo extra
 * and, when it is present, asks AdManager to load its ad into the container, with this screen as
 * the callback. Each SDK's callback draws the first ad's title and description and wires its
 * exposure and click events. An exposure counts the show locally and reports it; a click reports
 * and closes. A failed or template load, a missing extra or a page already finishing closes the
 * page.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Shows the interstitial of the AdControllerInfo it is given ("clean_data"): the first ad its SDK
 * loads, as a card over the page below (dimmed unless "dontShowBackground"). A click on the card
 * opens the ad and closes the page; so does the close button, without the ad; a slot without an ad
 * closes at once.
 */
public class CleanInterstitialActivity extends BaseActivity implements AdCallback {

    protected TextView closeView;
    private View card;
    /**
     * The ad slot's detail, set before any ad loads; the show count and both reports send it.
     */
    private AdControllerInfo.DetailBean detail;
    /**
     * The texts of the ad now shown, kept for the show and click reports that fire later.
     */
    private String title, desc;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_interstitial;
    }

    @Override
    public void initViewAndData() {
        card = obtainView(R.id.ll_ad_card);
        closeView = obtainView(R.id.tv_ad_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra, or with it false, the root is dimmed; with it true the root keeps its
        // layout background.
        if (!getIntent().getBooleanExtra("dontShowBackground", false)) {
            obtainView(R.id.fl_ad_root).setBackgroundResource(R.color.ad_dim);
        }
        loadAd();
    }

    protected void loadAd() {
        AdControllerInfo info = (AdControllerInfo) getIntent().getSerializableExtra("clean_data");
        // A missing extra takes the failure path below and closes the page.
        IsADShow(info != null, info);
    }

    @Override
    public void IsADShow(boolean isShow, AdControllerInfo info) {
        // Also closes, without loading, when the page has already begun finishing.
        if (!isShow || isFinishing()) {
            finish();
            return;
        }
        detail = info.getDetail();
        // The result comes back through one of the SDK callbacks below, with the given container
        // as the place for the ad.
        AdManager.getInstance().showAd(info, this, (ViewGroup) obtainView(R.id.nac_ad), this);
    }

    /** Draws the ad's texts; the card shows from now on. */
    protected void showAd(String title, String desc) {
        // Stored before the card shows, so the show and click reports that come later send these
        // texts.
        this.title = title;
        this.desc = desc;
        ((TextView) obtainView(R.id.tv_ad_title)).setText(title);
        ((TextView) obtainView(R.id.tv_ad_desc)).setText(desc);
        card.setVisibility(View.VISIBLE);
    }

    private void reportShow() {
        // The local show count goes up first, then the show is sent to the server with the ad's
        // texts and slot detail.
        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
        HttpClientController.adShowReport("", title, desc, detail, null);
    }

    private void reportClickAndClose() {
        HttpClientController.adClickReport("", title, desc, detail, null);
        // Every click path reports first and then closes the page.
        finish();
    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> ads, AdControllerInfo info) {
        // A failed load, or one arriving after the page began finishing, closes the page; only the
        // first ad of the list is used.
        if (!success || isFinishing()) {
            finish();
            return;
        }
        NativeUnifiedADData ad = ads.get(0);
        showAd(ad.getTitle(), ad.getDesc());
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                reportShow();
            }

            @Override
            public void onADClicked() {
                reportClickAndClose();
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // The card is registered as the list of click views for the ad bound to the container.
        ad.bindAdToView(this, (NativeAdContainer) obtainView(R.id.nac_ad), new FrameLayout.LayoutParams(0, 0), Collections.singletonList(card));
    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> ads, AdControllerInfo info) {
        if (!success || isFinishing()) {
            finish();
            return;
        }
        TTNativeAd ad = ads.get(0);
        showAd(ad.getTitle(), ad.getDescription());
        // The card is registered as the clickable view in the container; both the ad click and the
        // creative click report and close, and onAdShow reports the exposure.
        ad.registerViewForInteraction((ViewGroup) obtainView(R.id.nac_ad), card, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                reportClickAndClose();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportClickAndClose();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportShow();
            }
        });
    }

    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info) {
        if (!success || isFinishing()) {
            finish();
            return;
        }
        final NativeResponse ad = ads.get(0);
        showAd(ad.getTitle(), ad.getDesc());
        // The impression is recorded on the card and reported at once, as soon as the texts are
        // drawn, rather than on an exposure event from the SDK.
        ad.recordImpression(card);
        reportShow();
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SDK handles the click first, then the click is reported and the page closes.
                ad.handleClick(v);
                reportClickAndClose();
            }
        });
    }

    /** An interstitial slot (ad type 2 or 12) loads no template ads. */
    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ads, AdControllerInfo info) {
        finish();
    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> ads, AdControllerInfo info) {
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> ads, AdControllerInfo info) {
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
}
