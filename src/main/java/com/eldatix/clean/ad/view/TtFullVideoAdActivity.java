/*
 * Shows a full-screen video ad over a loading animation, then leaves to a destination chosen by
 * intent extras. The launch extras fill the routing fields and the ad code. Loading then picks the
 * given code, a default code on Wi-Fi, or a backup ad, and a timer started in initView exits the
 * page unless a show event cancels it first. Ad events arrive as named bus messages: show stops
 * the timer and clears the loading view, close exits through getOut, and show and click send
 * reports. The volume is lowered at start unless a wired headset is plugged in, and restored on
 * destroy.
 */
package com.eldatix.clean.ad.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.agg.adlibrary.bean.AdEventBean;
import com.agg.next.common.base.BaseActivity;
import com.agg.next.common.commonutils.LogUtils;
import com.agg.next.common.commonutils.NetWorkUtils;
import com.agg.next.common.commonwidget.AVLoadingIndicatorView;
import com.mc.clean.R;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdUsageCounter;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.ad.AdDisplay;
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
 * 激励视屏 全屏视频广告填充层
 * 加载视频广告5秒后如果还没有展示出来直接退出
 */
public class TtFullVideoAdActivity extends BaseActivity {

    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout parentLayout;
    /**
     * Stays true unless the launch intent sets the flag to false; it decides which ad code is
     * loaded.
     */
    private boolean isCommonAd = true;
    /**
     * Read from the intent only when isCommonAd is false; otherwise it stays null and the show and
     * click reports look up that null as is.
     */
    private String adCode;
    /**
     * Only "jump2finish" routes back to the cleaning-done flow in getOut; any other value,
     * including the "jump2main" default, finishes or opens the main screen.
     */
    private String toWhere = "";
    private boolean backToMain;
    private CleanDoneIntentDataInfo cleanDoneInfo = new CleanDoneIntentDataInfo();
    private boolean isShortVideoAd = false;
    /**
     * Non-null only while the timeout runs; stopTimeOutCount disposes it and clears it.
     */
    private Disposable timeOutDisposable;
    /**
     * Created in initPresenter and cleared by getOut, so a show event after leaving posts no view
     * work.
     */
    private Handler handler;
    /**
     * Remembers the headset state at start, so restoreVolume undoes only a change that
     * lowerVolumeIfNoHeadset made.
     */
    private boolean wiredHeadsetOn;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f)
                .init();

    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Without an intent or extras the page exits at once; toWhere is still empty and
        // backToMain false at that point, so getOut just finishes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            cleanDoneInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            cleanDoneInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            cleanDoneInfo.setmContent(getIntent().getStringExtra("clean_content"));
            cleanDoneInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            toWhere = getIntent().getExtras().getString("clean_to_where");
            isCommonAd = getIntent().getBooleanExtra("key_is_common_ttfull_videoad", true);
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            if (!isCommonAd) {
                adCode = getIntent().getStringExtra("key_for_full_ad_code");
            }
            if (Constants.PRIVATE_LOG_CONTROLER) {
                Toast.makeText(this, "code=" + adCode, Toast.LENGTH_LONG).show();
            }
            isShortVideoAd = getIntent().getBooleanExtra("clean_short_video_ad_key", false);
            // A short-video ad adds to the finish usage count of the config fetched by type.
            if (isShortVideoAd) {
                AdUsageCounter.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByType(10012));
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-doAfterCreate-91--");
            getOut();
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-doAfterCreate-76--" + toWhere);
        // Applied after both branches, so a missing or empty "clean_to_where" extra also becomes
        // "jump2main".
        if (TextUtils.isEmpty(toWhere)) {
            toWhere = "jump2main";
        }

    }

    @Override
    public int getLayoutId() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-getLayoutId-106-");
        return R.layout.acitvity_ttfull_video;
    }

    @Override
    public void initPresenter() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-initPresenter-111-");
        handler = new Handler();
        // The timer is stopped first so an ad that shows late is not closed by the timeout. The
        // loading view is cleared 200 ms later, leaving a black backdrop behind the ad.
        mRxManager.on("show_ttfull_video_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean show) throws Exception {
                if (show) {
                    LogUtils.i("CleanAd", "SHOW_TTFULL_VIDEO_AD:  stopTimeOutCount");
                    stopTimeOutCount();
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingIndicator != null) {
                                    loadingIndicator.hide();
                                }
                                if (parentLayout != null) {
                                    parentLayout.removeAllViews();
                                    parentLayout.setBackgroundColor(Color.BLACK);
                                }
                            }
                        }, 200);
                    }
                }
            }
        });
        // A special code loads as given; a common ad loads the Wi-Fi code only on Wi-Fi. For
        // example, a common ad on mobile data takes the backup path, and its success event is
        // handled in initView.
        if(!isCommonAd){
            AdDisplay.loadToutiaoFullVideoAd(this,adCode,false);
        }else if(NetWorkUtils.isWifi(this)){
            AdDisplay.loadToutiaoFullVideoAd(this,"clean_ad_gamespeed_qp_video_code",isCommonAd);
        }else{
            AdDisplay.loadVideoBackupAd();
        }
    }


    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-initView-154-");
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new PacmanIndicator());
        parentLayout = (LinearLayout) findViewById(R.id.ttfull_video_parent);
        // Starts once the views exist; the show event, onStop and getOut each cancel it.
        startTimeOutCount();
        reserved();
        mRxManager.on("ad_success_notice", new Consumer<AdEventBean>() {
            @Override
            public void accept(AdEventBean adEventBean) throws Exception {
                LogUtils.i("CleanAd", "TtFullVideoAdActivity accept AD_REQUEST_SUCCESS : " + adEventBean);
                // Only a success event whose ads id equals the id configured for the backup key
                // shows the video; other success events are ignored.
                if(AdConfigManager.getInstance().getAdId("clean_ad_gamespeed_qp_code_backup").equals(adEventBean.getAdsId())){
                    AdDisplay.showVideoAd(TtFullVideoAdActivity.this,null,"");
                }
            }
        });
        mRxManager.on("ttfull_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String orderId) throws Exception {
                LogUtils.i("CleanAd", "TtFullVideoAdActivity accept TTFULL_EVENT_AD_CLOSE \uff1a " + orderId);
                getOut();
            }
        });
        mRxManager.on("ttfull_event_ad_show", new Consumer<String>() {
            @Override
            public void accept(String orderId) throws Exception {
                LogUtils.i("CleanAd", "TtFullVideoAdActivity accept TTFULL_EVENT_AD_SHOW " + orderId);
                reportAdShow();
            }
        });
        mRxManager.on("ttfull_event_ad_click", new Consumer<String>() {
            @Override
            public void accept(String orderId) throws Exception {
                LogUtils.i("CleanAd", "TtFullVideoAdActivity accept TTFULL_EVENT_AD_CLICK " + orderId);
                reportAdClick();
            }
        });
        lowerVolumeIfNoHeadset();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("CleanAd", "onStop:  " + getClass().getSimpleName());
        // Nothing in this class restarts the timer, so after the page goes to the background it
        // leaves only through an ad close or the back key.
        loadingIndicator.hide();
        stopTimeOutCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Drops a pending 200 ms view-clearing post so it cannot run on a destroyed page; the
            // handler is null here if getOut already ran.
            handler.removeCallbacksAndMessages(null);
        }
        restoreVolume();
    }

    private void lowerVolumeIfNoHeadset(){
        wiredHeadsetOn = AppUtil.isWiredHeadsetOn();
        if(!wiredHeadsetOn){
            AppUtil.setLowVolume();
        }
    }

    private void restoreVolume(){
        if(!wiredHeadsetOn){
            AppUtil.resetVolume();
        }
    }

    private void startTimeOutCount() {
        long count = 5L;
        // Emits 0 to 4, the first at once and then one per second, so the log counts down 5, 4, 3,
        // 2, 1. Completion follows the last emission about four seconds after start and runs on
        // the main thread because of observeOn.
        timeOutDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long times) throws Exception {
                        LogUtils.i("CleanAd", "startTimeOutCount: " + (count - times));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Common or special code, the timeout leaves through getOut, so a
                        // cleaning-done or main-screen destination is not skipped.
                        getOut();
                    }
                }).subscribe();
    }

    /**
     * Repeated calls do nothing after the first because the field is cleared.
     */
    private void stopTimeOutCount() {
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the main screen, whatever toWhere or backToMain hold, and the key is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            jumpToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void reserved() {
    }

    /**
     * Exit point for ad close, missing extras and the timeout; stops the timer and
     * pending view work first so neither runs after the route is chosen.
     */
    public void getOut() {
        stopTimeOutCount();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A page already finishing (a late ad closed after the timeout left) does not navigate
        // again.
        if (isFinishing()) return;
        // For example, toWhere "jump2finish" returns to the cleaning-done flow, while "jump2main"
        // goes to finishOrGoMain.
        if ("jump2finish".equals(toWhere)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-getOut-257--");
            backToCleanDone();
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-getOut-260--");
            finishOrGoMain();
        }
    }

    private void finishOrGoMain() {
        // When false, finishing simply returns to whichever screen launched this one.
        if(backToMain){
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void backToCleanDone() {
        // Passes on the come-from, content and garbage size captured in doAfterCreate, and the
        // finish config is looked up by the content string.
        CleanPageActionBean pageActionBean = new CleanPageActionBean();
        pageActionBean.setmComeFrom(cleanDoneInfo.getComeFrom());
        pageActionBean.setmContent(cleanDoneInfo.getmContent());
        CleanDoneJumpUtil.callBackToAnimationToLast(this, AdConfigManager.getInstance().getFinishConfigBeanByContent(cleanDoneInfo.getmContent()), pageActionBean
                , cleanDoneInfo.getmContent(), cleanDoneInfo.getComeFrom(),cleanDoneInfo.getGarbageSize(), true);
        finish();
    }

    private void jumpToMain() {
        Intent intent = new Intent();
        intent.setClass(this, FragmentViewPagerMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void reportAdShow() {
        // Nothing is sent when no controller info or detail exists for adCode. A show also raises
        // the local show count before reporting, while a click only reports.
        AdControllerInfo info = AdControllerManager.getInstance().getAdControllerInfo(adCode);
        if (info == null || info.getDetail() == null) {
            return;
        }
        AdConfigManager.getInstance().updateAdShowCount(adCode, info.getDetail().getAdsId());
        HttpClientController.adShowReport("", "", "", info.getDetail(), null);
    }

    private void reportAdClick() {
        AdControllerInfo info = AdControllerManager.getInstance().getAdControllerInfo(adCode);
        if (info == null || info.getDetail() == null) {
            return;
        }
        LogUtils.i("CleanAd", "TtFullVideoAdActivity " + "statisticAdShow" + " statisticAdClick ");
        HttpClientController.adClickReport("", "", "", info.getDetail(), null);
    }

}
