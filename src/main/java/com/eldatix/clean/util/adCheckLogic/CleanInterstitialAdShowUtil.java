/*
 * Shows a splash or interstitial ad screen after an ad check and a delay. checkAdLogic stores the
 * context, ad code and delay, then calls AdManager.isShowAd with itself as the AdCallback. When
 * IsADShow accepts ad type 1, 2 or 12 with resource 2, 4 or 10, it posts a delayed SHOW_AD message
 * to a shared static handler. When that message arrives, doHandlerMsg starts the matching
 * activity. The fields are read when the message fires, not when it is posted, so a newer
 * checkAdLogic call changes the context and code that an older pending message uses.
 */
package com.eldatix.clean.util.adCheckLogic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.webview.CleanWebSplashActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanInterstitialAdShowUtil implements AdCallback {
    /**
     * Must be able to start activities; FLAG_ACTIVITY_NEW_TASK is set on every launch, so a
     * non-Activity context also works.
     */
    private Context context;
    /**
     * Info last accepted by IsADShow; interstitial launches send it as the "clean_data"
     * serializable extra.
     */
    AdControllerInfo data;
    /**
     * In seconds; converted to milliseconds when the message is posted.
     */
    private long delayTime;
    private String adCode;
    private static final int SHOW_AD = 1;
    /**
     * Static, and set only by the first constructor run; only the holder's INSTANCE ever runs that
     * constructor.
     */
    static WeakHandler mHandler = null;

    /**
     * Holds the util weakly, so a pending message does not keep it alive; the no-argument Handler
     * binds to the Looper of the thread that first calls getInstance, which therefore must have
     * one.
     */
    static class WeakHandler extends Handler {
        WeakReference<CleanInterstitialAdShowUtil> utilRef;

        private WeakHandler(CleanInterstitialAdShowUtil util) {
            utilRef = new WeakReference<CleanInterstitialAdShowUtil>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the util has been collected, the message is silently dropped.
            if (utilRef != null && utilRef.get() != null) {
                utilRef.get().doHandlerMsg(msg);

            }
        }
    }


    /**
     * Without a context, or for any type other than 1, 2 or 12 in arg1, nothing is launched.
     */
    private void doHandlerMsg(Message msg) {

        switch (msg.what) {
            case SHOW_AD:
                if (context != null) {
                    int adType = msg.arg1;
                    switch (adType) {

                        // The splash launch gets only the ad code; its bundle is empty and carries
                        // no info.
                        case 1: {//开屏

                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-doHandlerMsg-splashj-59-");
                            Intent spIntent = new Intent(context, CleanWebSplashActivity.class);
                            spIntent.putExtra("clean_action", adCode);
                            Bundle spBundle = new Bundle();
                            spIntent.putExtras(spBundle);
                            spIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(spIntent);

                            break;
                        }
                        // Types 2 and 12 take the same path to the interstitial activity.
                        case 2://插屏
                        case 12: {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-doHandlerMsg-Interstitial-61-");
                            Intent spIntent = new Intent(context, CleanInterstitialActivity.class);
                            spIntent.putExtra("dontShowBackground", true);
                            spIntent.putExtra("clean_action", adCode);
                            Bundle spBundle = new Bundle();
                            spBundle.putSerializable("clean_data", data);
                            spIntent.putExtras(spBundle);
                            spIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(spIntent);
                            break;
                        }
                    }
                }


                break;
        }
    }

    /**
     * Class-initialisation holder idiom: the instance, and with it the handler, is created lazily
     * and thread-safely on the first call.
     */
    public static CleanInterstitialAdShowUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static CleanInterstitialAdShowUtil INSTANCE = new CleanInterstitialAdShowUtil();
    }

    private CleanInterstitialAdShowUtil() {
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
    }

    /**
     * Overwrites the shared fields on every call; the second argument to isShowAd is passed as
     * null.
     */
    public void checkAdLogic(Context context, String adCode, long delayTime/*秒*/) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-checkAdLogic-84--");
        this.context = context;
        this.delayTime = delayTime;
        this.adCode = adCode;
        AdManager.getInstance().isShowAd(adCode, null, this);
    }


    @Override
    public void IsADShow(boolean success, AdControllerInfo info) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-IsADShow-93-- success = " + success+" info = "+info);
        // A failed check, null info or null detail is only logged.
        if (success && info != null && info.getDetail() != null) {
            int adType = info.getDetail().getAdType();
            if (adType == 1 || adType == 2 || adType == 12) {
                this.data = info;
                // Resources 1, 6 and 17 are ignored, 2, 4 and 10 schedule a launch, and any other
                // value is logged as unknown.
                switch (info.getDetail().getResource()) {
                    case 1:
                    case 6:
                    case 17:
                        // 这些来源在此不处理
                        break;
                    case 2:
                    case 4:
                    case 10: {
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.what = SHOW_AD;
                                message.arg1 = info.getDetail().getAdType();
                                // The long delay is scaled to milliseconds, e.g. delayTime 3 gives
                                // a 3000 ms delay before doHandlerMsg runs.
                                mHandler.sendMessageDelayed(message, delayTime * 1000);
                            }

                        break;
                    }
                    default: {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-IsADShow-159--未知的 resource");
                    }
                }

            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-IsADShow-137--");
            }

        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-IsADShow-159--"+success+"---"+info);
        }
    }

    /**
     * This and the other remaining AdCallback methods are intentionally empty here.
     */
    @Override
    public void ADonSuccessShowView(int aDPosition) {

    }

    @Override
    public void ADonFailedHideView(int aDPosition) {

    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> listData, AdControllerInfo adDataInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> listData, AdControllerInfo adDataInfo) {

    }

    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> listData, AdControllerInfo adDataInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> listData, AdControllerInfo adDataInfo) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> listData, AdControllerInfo adDataInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ttFeedAd, AdControllerInfo adDataInfo) {

    }

    @Override
    public void ADonDismissHideView(int aDPosition) {

    }



    /**
     * Passing null removes every pending message, so all scheduled launches are dropped; the
     * stored context, code and data are left as they are.
     */
    public void cancleAllHandler() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialAdShowUtil-cancleAllHandler-159--");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }
}
