/*
 * Shows one full-screen interstitial video ad, whose code comes in the launching Intent, and then
 * sends the user to the clean-done page or toward the main screen. doAfterCreate copies the Intent
 * extras into fields. initView starts a timeout countdown. initPresenter looks up the ad's
 * controller config by code, builds and loads the ad, and lowers the volume. The SDK callbacks
 * stop the countdown when the ad arrives, show it, and report exposures and clicks. No-ad, close,
 * video error, bad config and countdown completion all call exitActivity, which picks the
 * destination from toWhere and finishes the page.
 */
package com.eldatix.clean.ad.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.agg.adlibrary.bean.AdEventBean;
import com.agg.next.common.base.BaseActivity;
import com.agg.next.common.commonutils.LogUtils;
import com.agg.next.common.commonwidget.AVLoadingIndicatorView;
import com.mc.clean.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdUsageCounter;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.util.AdControllerManager;
import com.eldatix.clean.cleandone.util.CleanDoneJumpUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.PacmanIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Implements the media listener itself so onADReceive can register this activity for video events;
 * of those events only onVideoError changes the flow.
 */
public class GDTFullVideoAdActivity extends BaseActivity  implements UnifiedInterstitialMediaListener {
    /**
     * Exactly "jump2finish" makes exitActivity open the clean-done page; any other value,
     * including the "jump2main" default, goes through startToMain.
     */
    private String toWhere="";
    private LinearLayout videoParent;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Filled from the launch extras and read only by jumpToCleanDone, which forwards source,
     * content and garbage size.
     */
    private CleanDoneIntentDataInfo cleanDoneInfo= new CleanDoneIntentDataInfo();
    /**
     * backToMain decides whether startToMain opens the main screen before finishing; shortVideoAd
     * only triggers the usage count update in doAfterCreate. Both start false.
     */
    private boolean backToMain,shortVideoAd=false;
    private String adCode;
    /**
     * Non-null only while the countdown runs; cancelTimeOutCount disposes it and then nulls it, so
     * repeated cancels do nothing.
     */
    private Disposable timeOutDisposable;
    /**
     * Headset state captured once by adjustVolumeForAd, so restoreVolume undoes exactly the change
     * made at start, even if the headset changes in between.
     */
    private boolean wiredHeadsetOn;
    /**
     * The current ad; loadGDTFullVideoAd releases any earlier one before replacing it, and
     * onDestroy destroys it.
     */
    UnifiedInterstitialAD interstitialAd;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // The getStringExtra and getBooleanExtra calls read this same bundle, so absent keys give
        // null or false.
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            cleanDoneInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            cleanDoneInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            cleanDoneInfo.setmContent(getIntent().getStringExtra("clean_content"));
            cleanDoneInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            toWhere = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main",false);
            adCode = getIntent().getStringExtra("key_for_full_ad_code");
            if(Constants.PRIVATE_LOG_CONTROLER){
                // Shows the ad code on screen only when the private log flag is on.
                Toast.makeText(GDTFullVideoAdActivity.this, "code=" + adCode, Toast.LENGTH_LONG).show();
            }
            shortVideoAd=getIntent().getBooleanExtra("clean_short_video_ad_key",false);
            // The short-video variant counts a finish-page usage against the type-10012 config as
            // soon as the page opens, before any ad loads.
            if(shortVideoAd){
                AdUsageCounter.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByType(10012));
            }
        }
        else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-doAfterCreate-91--");
            // Without extras there is no ad code to load, so the page exits at once; toWhere stays
            // empty and is set to "jump2main" below, so that exit goes through startToMain. The
            // later exits (no config, timeout) find the page finishing and do nothing.
            exitActivity(0);
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-doAfterCreate-76--" + toWhere);
        // Also covers extras that omit clean_to_where.
        if(TextUtils.isEmpty(toWhere))
            toWhere = "jump2main";
    }
    @Override
    public int getLayoutId() {
        return R.layout.acitvity_gdtfull_video;
    }
    @Override
    public void initPresenter() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-initPresenter-107--");
        // The volume is lowered even when loading exits at once for bad config; the finish that
        // follows leads to onDestroy, which restores it.
        loadGDTFullVideoAd(this,adCode);
        adjustVolumeForAd();
    }
    /**
     * Starts the video unmuted and passes the SDK a duration window of 5 to 30; it must run before
     * loadFullScreenAD.
     */
    private void configureAd(UnifiedInterstitialAD ad) {
        ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false) // 全屏视频广告中，用于设置广告内容播放前，是否静音
                .build());
        ad.setMinVideoDuration(5);
        ad.setMaxVideoDuration(30);
    }

    public void loadGDTFullVideoAd(final Activity activity, String code) {
        // The config must have ad type 5, resource 2 or 15, and a non-empty common switch list;
        // each failed check exits with its own code: 8, 6 or 7.
        AdControllerInfo adControllerInfo = AdControllerManager.getInstance().getAdControllerInfo(code);
        if (adControllerInfo != null&&adControllerInfo.getDetail()!=null) {
            LogUtils.e("CleanAd", "loadGDTFullVideoAd--获取到的bean" + adControllerInfo.getDetail().toString());
            if (adControllerInfo.getDetail().getAdType() == 5 && (adControllerInfo.getDetail().getResource() == 2|| adControllerInfo.getDetail().getResource() == 15)) {
                if (adControllerInfo.getDetail().getCommonSwitch() != null&&
                        !(adControllerInfo.getDetail().getCommonSwitch() == null || adControllerInfo.getDetail().getCommonSwitch().size() == 0 )) {
                    // Only the first switch entry supplies the app id and ads id. If that entry is
                    // null, nothing loads and no exit is called here, so the page leaves through
                    // the countdown.
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = adControllerInfo.getDetail().getCommonSwitch().get(0);
                    if (commonSwitchBean != null) {
                        AdEventBean eventBean = new AdEventBean();
                        eventBean.setAppId(commonSwitchBean.getAppId());
                        eventBean.setAdsId(commonSwitchBean.getAdsId());
                        // Releases an ad from an earlier call before the field is overwritten and
                        // its reference lost.
                        if (interstitialAd!=null){
                            interstitialAd.close();
                            interstitialAd.destroy();
                            interstitialAd=null;
                        }
                        interstitialAd = new UnifiedInterstitialAD(activity,
                                eventBean.getAppId(), eventBean.getAdsId(), new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                LogUtils.i("CleanAd","广点通全屏FullVideoAd onADReceive ");
                                // The countdown must stop here, or its completion would exit the
                                // page while the ad plays.
                                cancelTimeOutCount();
                                if (loadingIndicator!=null){
                                    loadingIndicator.hide();
                                }
                                if (videoParent!=null){
                                    videoParent.removeAllViews();
                                    videoParent.setBackgroundColor(Color.BLACK);
                                }
                                // Reads the field, so this is the newest ad; video events,
                                // including onVideoError, are reported only from this point.
                                interstitialAd.setMediaListener(GDTFullVideoAdActivity.this);
                                showAd();
                            }

                            @Override
                            public void onVideoCached() {

                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtils.e("CleanAd","广点通全屏FullVideoAd onError "+ adError.getErrorCode()+" errormsg "
                                        +adError.getErrorMsg());
                                // With no fill, nothing is shown and the page moves on with exit
                                // code 1.
                                exitActivity(1);
                            }

                            @Override
                            public void onADOpened() {
                            }

                            @Override
                            public void onADExposure() {
                                // Exposure, not receipt or opening, is what counts as a show for
                                // statistics.
                                statisticAdShow();
                            }
                            @Override
                            public void onADClicked() {
                                statisticAdClick();
                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADClosed() {
                                LogUtils.i("CleanAd","GDTFullVideoAdActivity onADClosed 广告关闭了 ");
                                // Closing the ad is the normal end and routes on to the next page.
                                exitActivity(2);
                            }
                        });
                        configureAd(interstitialAd);
                        interstitialAd.loadFullScreenAD();
                    }
                }
                else {
                    exitActivity(7);
                }
            } else {
                LogUtils.e("CleanAd","广告配置的不是广点通全屏广告");
                exitActivity(6);
            }
        }
        else {
            LogUtils.e("CleanAd","loadGDTFullVideoAd 广告开关数据为空"+code);
            exitActivity(8);
        }
    }

    private void showAd() {
        // Shows the ad over this activity; without an ad object it only shows a toast and does not
        // exit, leaving that to the countdown.
        if (interstitialAd!=null){
            LogUtils.i("CleanAd","GDTFullVideoAdActivity showFullScreenVideoAD ");
            interstitialAd.showFullScreenAD(this);
        }
        else {
            Toast.makeText(this, "请加载广告后再进行展示 ！ ",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-initView-146--");
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new PacmanIndicator());
        videoParent = (LinearLayout) findViewById(R.id.ttfull_video_parent);
        // The countdown runs separately from loading; if no ad is received before it completes,
        // exitActivity runs with code 5.
        startTimeOutCount();
        initExtra();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground stops the countdown, so a stopped page then waits on ad callbacks
        // instead of timing out.
        cancelTimeOutCount();
        LogUtils.i("CleanAd", "onStop:  " + getClass().getSimpleName());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the finish from exitActivity, so the ad is released and
        // the volume restored once the page goes.
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }
        restoreVolume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the user cannot skip out while the ad loads or plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.i("CleanAd","GDTFullVideoAdActivity onKeyDown 屏蔽返回键 ");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initExtra() {
    }
    /**
     * Single exit path for every outcome; the int is only a log tag for which path fired (0 no
     * extras, 1 no ad, 2 closed, 5 timeout or video error, 6 wrong type, 7 no switch, 8 no
     * config). It cancels the timeout first so the timer cannot trigger a second navigation after
     * this one; a page already finishing does not navigate again.
     */
    private void exitActivity(int exitCode){
        LogUtils.i("CleanAd","GDTFullVideoAdActivity getOut 跳转到下一个页面 i "+exitCode);
        cancelTimeOutCount();
        if (isFinishing()) return;
        if(TextUtils.equals(toWhere, "jump2finish")){
            Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-getOut-jump2finish--");
            jumpToCleanDone();
        }else{
            Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-getOut-toMain--");
            startToMain();
        }
    }

    private void startToMain() {
        if (backToMain) {
            LogUtils.i("CleanAd","GDTFullVideoAdActivity startToMain 跳转到主页 ");
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        // Finishes in both cases; without backToMain the page just closes.
        finish();
    }

    private void jumpToCleanDone() {
        CleanPageActionBean actionData = new CleanPageActionBean();
        actionData.setmComeFrom(cleanDoneInfo.getComeFrom());
        actionData.setmContent(cleanDoneInfo.getmContent());
        // Passes the finish config chosen by the content string along with source, content and
        // garbage size, then finishes so this page does not stay behind.
        CleanDoneJumpUtil.callBackToAnimationToLast(
                this, AdConfigManager.getInstance().getFinishConfigBeanByContent(cleanDoneInfo.getmContent()), actionData, cleanDoneInfo.getmContent(),
                cleanDoneInfo.getComeFrom(), cleanDoneInfo.getGarbageSize(),true);
        finish();
    }
    private void startTimeOutCount() {
        // intervalRange(0, 5, 0, 1, SECONDS) emits 0 to 4, the first at once and then one per
        // second, so completion comes about four seconds in, while the log counts 5 down to 1. It
        // is observed on the main thread because completion navigates.
        timeOutDisposable = Flowable.intervalRange(0, 5L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("CleanAd","startTimeOutCount: "+(5-aLong));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        exitActivity(5);
                    }
                })
                .subscribe();
    }

    private void cancelTimeOutCount() {
        if (timeOutDisposable!=null)
        {
            timeOutDisposable.dispose();
            timeOutDisposable=null;
        }
    }
    private void statisticAdShow() {
        // Looked up again at exposure time; if the config is gone by then, neither the show count
        // (keyed by ad code and ads id) nor the report is recorded.
        AdControllerInfo adControllerInfo = AdControllerManager.getInstance().getAdControllerInfo(adCode);
        if (adControllerInfo!=null&&adControllerInfo.getDetail()!=null){
            LogUtils.i("CleanAd","GDTFullVideoAdActivity statisticAdShow adShowReport ");
            AdConfigManager.getInstance()
                    .updateAdShowCount(adCode, adControllerInfo.getDetail().getAdsId());
            HttpClientController.adShowReport("", "", "", adControllerInfo.getDetail(), null);
        }
    }
    private void adjustVolumeForAd() {
        wiredHeadsetOn = AppUtil.isWiredHeadsetOn();
        // Lowers the volume only without a wired headset and keeps that state in wiredHeadsetOn
        // for restoreVolume.
        if(!wiredHeadsetOn){//如果没有插入耳机，就把音量脚低
            AppUtil.setLowVolume();
        }
    }
    private void restoreVolume() {
        // The flag defaults to false, so if adjustVolumeForAd never ran, this still calls
        // resetVolume.
        if(!wiredHeadsetOn){//如果没有插入耳机，就恢复音量
            AppUtil.resetVolume();
        }
    }
    private void statisticAdClick() {
        // Unlike statisticAdShow, a click only sends the report and updates no local count.
        AdControllerInfo adControllerInfo = AdControllerManager.getInstance().getAdControllerInfo(adCode);
        if (adControllerInfo!=null&&adControllerInfo.getDetail()!=null){
            LogUtils.i("CleanAd","GDTFullVideoAdActivity statisticAdShow statisticAdClick ");
            HttpClientController.adClickReport("", "", "", adControllerInfo.getDetail(), null);
        }
    }
    @Override
    public void onVideoInit() {
        // Only onVideoError among the media callbacks changes the flow; the others just log.
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoInit ");
    }

    @Override
    public void onVideoLoading() {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoLoading ");
    }

    @Override
    public void onVideoReady(long l) {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoReady ");
    }

    @Override
    public void onVideoStart() {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoStart ");
    }

    @Override
    public void onVideoPause() {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoPause ");
    }

    @Override
    public void onVideoComplete() {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoComplete ");
    }

    @Override
    public void onVideoError(AdError adError) {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoError ");
        // A playback error exits the same way as the countdown, with code 5.
        exitActivity(5);
    }

    @Override
    public void onVideoPageOpen() {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoPageOpen ");
    }

    @Override
    public void onVideoPageClose() {
        LogUtils.i("CleanAd","GDTFullVideoAdActivity onVideoPageClose ");
    }
}
