package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.agg.next.common.commonutils.ImageLoaderUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.AdControlListener;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FlavorUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment that shows scan and clean state, tints the toolbar by cleanLevel and shows
 * a native ad card.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener, ActiveAdController.AdConstantsListener, CleanOverListener, FocusControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {

    public static final int SCAN_TYPE = 2;

    public AdControlListener adController;
    public boolean scanning;
    boolean iconAnimStart;
    int iconIndex;
    private ImageView headerIcon, adCloseButton;
    private RelativeLayout adCloseLayout, adTipLayout;
    private ImageView adIconView;
    private NativeAdContainer nativeAdContainer;
    private LinearLayout adContainerLayout;
    private TextView adTipText;
    private RelativeLayout animatedLayout;
    public int cleanLevel;
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    Animator animator, enterAnimator;
    ADFloatInfo floatInfo;
    List<TTNativeAd> ttNativeAds;

    boolean adLoaded;

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    static class MainMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScanStatus(msg);
            }
        }
    }

    Runnable delayedTask;

    /**
     * Like MainMessageHandler, but sends messages to handleUiMessage.
     */
    static class DelayedMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * 隐藏动画
     *
     * @param view
     */
    private void hideView(final View view) {
        // Fades out only a view that is currently visible, and sets it to GONE when the fade ends
        // so it stops taking up layout space.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // The fade animation is built and started only on the first call; later calls do not
            // start it again.
            if (fadeInAnimation == null) {
                fadeInAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeInAnimation.setDuration(600);
                // Keeps the last frame, alpha 0, so the view does not flash back before it is set
                // to GONE.
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(fadeInAnimation);
            }
        }
    }

    /**
     * 显示动画
     *
     * @param view
     */
    private void showView(final View view) {
        if (view != null) {
            // Cancels any running fade-in before starting a new one, so two fades never fight over
            // the same view.
            if (fadeOutAnimation != null) {
                fadeOutAnimation.cancel();
            }
            // The view must be visible before the animation starts, or nothing would be drawn.
            view.setVisibility(View.VISIBLE);
            fadeOutAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeOutAnimation.setDuration(600);
            fadeOutAnimation.setFillAfter(true);
            view.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void cleanOver() {
    }

    @Override
    public void scanOver() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView---scanOver ----扫描结束_等动画" + System.currentTimeMillis());

        // Marks the scan as finished; the completion animation is left to run on its own.
        scanning = false;
    }

    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = null;
        // Below API 19 a media-mounted broadcast rescans the whole card; from 19 on, the scan-file
        // action on the storage root is used instead.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        // Any failure, including a detached activity, is only logged, so callers never see an
        // exception.
        try {
            intent.setData(Uri.parse("file://"
                    + Environment.getExternalStorageDirectory().getAbsolutePath()));
            getActivity().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void reportGarbageResult() {
        if (adController == null || adController.garbageInfoList == null) {
            return;
        }
        ThreadTaskUtil.executeNormalTask(
                "-CleanMainFragmentScrollView-report-1323--", new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a worker thread and sends at most once per 24 hours under the
                        // "report_garbage_scan_result" key, and only while a network is available.
                        if (NetworkUtil.hasNetWork() && TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
                            List<ReportInfo> listLitter = new ArrayList<ReportInfo>();
                            // The list is read from adController when the task runs, not when it
                            // is queued, so it reflects whatever the controller holds at that
                            // moment.
                            for (OnelevelGarbageInfo garbageInfo : adController.garbageInfoList) {
                                // A null entry ends the whole task, so nothing is reported for
                                // that run, not even the entries already collected.
                                if (garbageInfo == null) {
                                    return;
                                }
                                // Memory entries and entries without a type are never reported.
                                if (garbageInfo.getGarbagetype() ==
                                        null || garbageInfo.getGarbagetype().equals(
                                        GarbageType.TYPE_MEMORY)) {
                                    continue;
                                }
                                ReportInfo reportInfo = new ReportInfo();
                                if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                                    reportInfo.setLitterType(1);
                                } else if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                                    reportInfo.setLitterType(2);
                                } else if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                                    // APK entries are reported only when they carry a package
                                    // name.
                                    if (TextUtils.isEmpty(garbageInfo.getAppPackageName())) {
                                        continue;
                                    }
                                    reportInfo.setLitterType(3);
                                } else if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                                    reportInfo.setLitterType(4);
                                } else if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                                    reportInfo.setLitterType(5);
                                }
                                // Appending "" turns the version fields into strings and writes
                                // "null" when a value is missing.
                                reportInfo.setVerCode(CleanAppApplication.versionCode + "");
                                reportInfo.setVerName(CleanAppApplication.versionName + "");
                                reportInfo.setLitterName(garbageInfo.getGarbagetype().toString());
                                reportInfo.setType(1);
                                // The size is sent in kilobytes, truncated by integer division;
                                // for example 5,000 bytes becomes 4.
                                reportInfo.setLitterSize(garbageInfo.getTotalSize() / 1024L);
                                // Missing app and package names are sent as empty strings rather
                                // than null.
                                if (garbageInfo.getAppGarbageName() != null) {
                                    reportInfo.setApkName(garbageInfo.getAppGarbageName());
                                } else {
                                    reportInfo.setApkName("");
                                }
                                if (garbageInfo.getAppPackageName() != null) {
                                    reportInfo.setPackName(garbageInfo.getAppPackageName());
                                } else {
                                    reportInfo.setPackName("");
                                }
                                listLitter.add(reportInfo);
                            }
                            HttpClientController.reportGarbage(listLitter);
                        }
                    }
                });
    }

    /**
     * mFinishDoneAdPostion must be a valid index into whichever list baiduAdRequest selects; the
     * other list is not read and may be null.
     */
    private void showAdCard(boolean baiduAdRequest, List<NativeResponse> nativeResponses,
                            List<NativeUnifiedADData> unifiedADDataList,
                            final AdControllerInfo adControllerInfo, final int mFinishDoneAdPostion) {
        // Stops before touching any view once the host activity is gone or finishing, or if the
        // card views have not been bound.
        if (getActivity() == null || getActivity().isFinishing() || adContainerLayout == null || adTipText == null || adTipLayout == null) {
            return;
        }
        adContainerLayout.setVisibility(View.VISIBLE);
        adTipText.setVisibility(View.VISIBLE);
        adTipLayout.setVisibility(View.VISIBLE);
        if (baiduAdRequest) {
            Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest  true  headIcon" + ">" +
                    nativeResponses.get(mFinishDoneAdPostion).getIconUrl());
            final NativeResponse nativeResponse = nativeResponses.get(mFinishDoneAdPostion);
            // Download ads get the download caption and all other ads get the general ad caption.
            if (nativeResponse.isDownloadApp()) {
                adTipText.setText(getResources().getString(R.string.clean_finish_download));
            } else {
                adTipText.setText(getResources().getString(R.string.clean_ad_tip));
            }
            // Falls back to the main image when the icon view is missing or the ad has no icon
            // URL.
            if (adIconView != null && !TextUtil.isEmpty(nativeResponse.getIconUrl())) {
                ImageLoaderUtils
                        .displayCircle(CleanAppApplication.getInstance(), adIconView, nativeResponse.getIconUrl());
            } else {
                ImageLoaderUtils
                        .displayCircle(CleanAppApplication.getInstance(), adIconView, nativeResponse.getImageUrl());
            }
            // The impression is recorded against the container before the click listener is
            // attached and before the show report is sent.
            nativeResponse.recordImpression(adContainerLayout);
            if (adContainerLayout != null) {
                adContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the ad hides the close controls before the click is passed to
                        // the ad response.
                        if (adCloseLayout != null) {
                            adCloseLayout.setVisibility(View.GONE);
                            adCloseButton.setVisibility(View.GONE);
                        }
                        nativeResponse.handleClick(v);
                        HttpClientController
                                .adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(),
                                        nativeResponse.getDesc(), adControllerInfo.getDetail(), null);
                    }
                });
            }
            HttpClientController
                    .adShowReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(),
                            nativeResponse.getDesc(), adControllerInfo.getDetail(), null);
        } else {
            final NativeUnifiedADData unifiedADData = unifiedADDataList.get(mFinishDoneAdPostion);
            if (unifiedADData.isAppAd()) {
                adTipText.setText(getResources().getString(R.string.clean_finish_download));
            } else {
                adTipText.setText(getResources().getString(R.string.clean_ad_tip));
            }
            if (adIconView != null && !TextUtil.isEmpty(unifiedADData.getIconUrl())) {
                ImageLoaderUtils
                        .displayCircle(CleanAppApplication.getInstance(), adIconView, unifiedADData.getIconUrl());
            } else {
                ImageLoaderUtils
                        .displayCircle(CleanAppApplication.getInstance(), adIconView, unifiedADData.getImgUrl());
            }
            // The container is registered as the only click view; clicks are then reported from
            // onADClicked instead of a view listener.
            if (adContainerLayout != null && nativeAdContainer != null && unifiedADData != null) {
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(adContainerLayout);
                unifiedADData.bindAdToView(getActivity(), nativeAdContainer, null, clickViews);
                unifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController
                                .adClickReport(null, unifiedADData.getTitle(),
                                        unifiedADData.getDesc(), adControllerInfo.getDetail(), null);
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
            }
            // The show report is sent even when binding was skipped because a view was missing.
            HttpClientController
                    .adShowReport(null, unifiedADData.getTitle(),
                            unifiedADData.getDesc(), adControllerInfo.getDetail(), null);
        }
    }

    @Override
    public void onScroll(int l, int t) {
        // Each scroll step re-checks whether the bottom ad has come into view and should be
        // reported.
        reportBottomAdExposure();
    }

    @Override
    public void onScrollStickChange(boolean isSticky) {
    }

    public void changeStatusbarAndToolbarColor() {
        // The toolbar color changes only in these flavors and only when hosted by
        // FragmentViewPagerMainActivity.
        if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
            if (getActivity() == null || !(getActivity() instanceof FragmentViewPagerMainActivity)) {
                return;
            }
            FragmentViewPagerMainActivity activity = (FragmentViewPagerMainActivity) getActivity();
            // Levels 1, 2 and 3 map to blue, orange and red; any other value leaves the colors
            // unchanged.
            switch (cleanLevel) {
                case 1:
                    // The status bar is tinted only while this fragment is the current page, but
                    // the toolbar is always updated.
                    if (activity.getCurrentFragment() == this) {
                        AppUtil.setStatuBarState(getActivity(), false, R.color.clean_main_bg_blue);
                    }
                    obtainView(R.id.include_toolbar).setBackgroundResource(R.color.clean_main_bg_blue);
                    break;
                case 2:
                    if (activity.getCurrentFragment() == this) {
                        AppUtil.setStatuBarState(getActivity(), false, R.color.clean_main_bg_orange);
                    }
                    obtainView(R.id.include_toolbar).setBackgroundResource(R.color.clean_main_bg_orange);
                    break;
                case 3:
                    if (activity.getCurrentFragment() == this) {
                        AppUtil.setStatuBarState(getActivity(), false, R.color.clean_main_bg_red);
                    }
                    obtainView(R.id.include_toolbar).setBackgroundResource(R.color.clean_main_bg_red);
                    break;
                default:
                    break;
            }
        }

    }

    private void createFadeInAnimator() {
        // A very short 50 ms alpha change from 0 to 1 on animatedLayout; it is created here and
        // started by the caller.
        animator = ObjectAnimator.ofFloat(
                animatedLayout, "alpha", 0f, 1f);
        animator.setDuration(50);
    }

    private void createFadeOutAnimator() {
        // The reverse of the fade-in: 50 ms from alpha 1 to 0.
        enterAnimator = ObjectAnimator.ofFloat(
                animatedLayout, "alpha", 1f, 0f);
        enterAnimator.setDuration(50);
    }

}
