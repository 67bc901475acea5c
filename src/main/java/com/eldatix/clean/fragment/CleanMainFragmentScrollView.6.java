package com.eldatix.clean.fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.AdControlListener;
import com.eldatix.clean.controler.BottomAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener, ActiveAdController.AdConstantsListener, CleanOverListener, FocusControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {

    private ActiveAdController activeAdController;
    private ImageView headerIcon;
    private TextView detailButton, sizeUnitText, garbageSizeText, cleanHintText;
    private RelativeLayout cleanLayout;
    private RelativeLayout bottomNoticeLayout;
    int bottomNoticeWidth;
    private CleanMainScanCircleView scanCircleView;
    private int cleanState;
    private ImageView garbageImage;
    private BottomAdController bottomAdController;
    private RelativeLayout headerLayout;
    public int cleanLevel;
    private UrlAdInfo.ApkListBean apkAdInfo;
    private int bannerHeight;
    CleanFloatMoveView floatMoveView;
    BottomAdController.AdListener bottomAdListener;
    ImageHelper.onResLoadListner resLoadListener;

    public static final int SCAN_TYPE = 2;

    DelayedMessageHandler handler;

    /**
     * Holds the fragment only weakly, so pending delayed messages do not keep a destroyed fragment
     * alive. Messages that arrive after it has been collected are dropped.
     */
    static class DelayedMessageHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }
    }

    List<NativeResponse> nativeAds;
    List<NativeUnifiedADData> gdtAds;
    List<TTNativeAd> ttNativeAds;
    AdControllerInfo adControllerInfo3;

    int adCount;
    int adIndex;
    RelativeLayout bottomAdLayout;
    private long garbageSize;
    public AdControlListener adController;

    /**
     * Puts the header into the "nothing to clean" state: stops the scan animation, hides the size
     * and detail views, shows the hint text and sets level 1. Callers that also need the button
     * label, such as the zero-size branch of the size event, set it afterwards.
     */
    private void showCleanFinishedState() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-showFinishDownAndScanShow-1467--");
        scanCircleView.stopAllAnim();
        cleanHintText.setVisibility(View.VISIBLE);
        cleanLayout.setVisibility(View.GONE);
        detailButton.setVisibility(View.GONE);
        setCleanButtonIcon(0,
                CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
        cleanLevel = 1;
        changeStatusbarAndToolbarColor();

        // The pref holds a day value from TimeUtil.getTimeByDay(), and 0 means it was never
        // written. The first visit stores today and shows the first hint. Later visits on the same
        // day may show today's running total instead.
        if (PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {

            PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
            cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));


        } else if (TimeUtil.getTimeByDay() == PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
            // A total of 0 or less for today falls back to the generic hint, so the text never
            // reads as zero bytes cleaned.
            long todayGarbage = PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0);
            if (todayGarbage > 0) {
                cleanHintText.setText("今日累计清理" + AppUtil.formetSizeThreeNumber(todayGarbage));


            } else {

                cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));

            }


        } else {
            cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));


        }


    }


    /**
     * Same weak-reference rule as the delayed handler, but messages go to updateScanStatus for
     * scan progress.
     */
    static class MainMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScanStatus(msg);
            }
        }
    }

    MainMessageHandler garbageStateHandler;

    /**
     * EventBus calls this on the main thread because of the method name, so the views can be
     * touched directly. A size of 0 shows the finished state instead of a size.
     */
    public void onEventMainThread(CleanGarbageSizeInfo clearGarbageInfo) {
        garbageSize = clearGarbageInfo.getGarbageSize();
        // The default circle colour is 2. Only the highest tier switches it to 3.
        int circleColor = 2;


        if (garbageSize != 0) {
            // thresholds are in MB
            if ((garbageSize >> 20) < 300) {
                setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
                cleanLevel = 1;


            } else if ((garbageSize >> 20) <= 600) {
                setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                cleanLevel = 2;


            } else {
                setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                setCleanButtonIcon(R.drawable.clean_main_garbage_number_red, null);
                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                cleanLevel = 3;
                circleColor = 3;


            }

            // The level is set in every branch above before this call, so the status bar and
            // toolbar follow the new header colour.
            changeStatusbarAndToolbarColor();
            changeSize2String(garbageSizeText, sizeUnitText, garbageSize);

            scanCircleView.setStopColor(circleColor);

        } else {

            showCleanFinishedState();
            setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string.scan_garbage),
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        }

    }

    /**
     * An entry matches only when both the garbage type and the app garbage name are equal. A
     * removed result deletes the entry, and any other result replaces it in place at the same
     * index.
     */
    public void onEventMainThread(OnelevelGarbageInfo result) {
        if (adController != null) {
            for (int i = 0; i < adController.garbageList.size(); i++) {
                OnelevelGarbageInfo info = adController.garbageList.get(i);

                if (info.getGarbagetype().equals(result.getGarbagetype()) && info.getAppGarbageName().equals(result.getAppGarbageName())) {
                    if (result.isRemoved()) {
                        adController.garbageList.remove(info);

                    } else {
                        adController.garbageList.set(i, result);
                    }
                }

            }

        }
    }




    @Override
    public void onDestroy() {


        // Unregisters before anything is released, so no size or garbage event reaches views that
        // are being torn down.
        EventBus.getDefault().unregister(this);

        if (bottomAdController != null) {
            bottomAdController = null;
        }
        if (activeAdController != null) {
            activeAdController = null;
        }

        if (scanCircleView != null) {
            scanCircleView.stopAllAnim();
        }
        // The ad controller is released but the field is kept, so the garbage handler above still
        // null-checks it.
        if (adController != null) {
            adController.release();
        }

        super.onDestroy();
    }

    private void loadApkAdInfo() {
        if (NetworkUtil.hasNetWork()) {
            apkAdInfo = AppUtil.getUrl("6C84B603F86F4213427BCC9141D818E");
        }
    }

    @Override
    public void ADonSuccessShowView(int statusBarHeight) {
    }

    @Override
    public void ADonFailedHideView(int statusBarHeight) {
    }

    @Override
    public void ADonDismissHideView(int statusBarHeight) {
    }

    @Override
    public void IsADShow(boolean isADshow, AdControllerInfo ad) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-IsADShow-1331-- " + isADshow);
        // All three ad lists are cleared and the count reset before a new request. This way a
        // later SDK callback fills exactly one list, and showBottomAd picks its source by the
        // first non-null list.
        if (isADshow&&ad!=null&&ad.getDetail()!=null) {
            nativeAds = null;
            gdtAds = null;
            ttNativeAds = null;
            adControllerInfo3 = ad;
            adCount = 0;
            // Only resources 2, 4 and 10 are forwarded to AdManager. Any other value is ignored
            // here.
            switch (ad.getDetail().getResource()) {
                case 2:
                case 4:
                case 10:
                    AdManager.getInstance().showAd(ad, getActivity(), null, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void BaiduAdRequest(boolean isBaiduAdRequestSuccess, List<NativeResponse> res, AdControllerInfo adControllerInfo) {
        // Results are used only on success, for a resource other than 1, with a common switch set
        // and at least one ad. The ad code then decides between the top bar card and the bottom
        // slot.
        if (isBaiduAdRequestSuccess && adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null && res != null && res.size() > 0) {
            if ("clean_main_topbar_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                showAdCard(true, res, null, adControllerInfo, cleanState);
            } else if ("clean_main_page_bottom_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                // The index starts at -1 because showBottomAd increments before reading, so the
                // first ad shown is index 0.
                adIndex = -1;
                nativeAds = res;
                adCount = res.size();
                showBottomAd();
            }
        }
    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> data, AdControllerInfo adControllerInfo) {
        if (success && adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null && data != null && data.size() > 0) {
            if ("clean_main_topbar_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                // The top bar card receives the GDT list in the second list slot. The boolean
                // false tells showAdCard this is not Baidu data.
                showAdCard(false, null, data, adControllerInfo, cleanState);
            } else if ("clean_main_page_bottom_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                adIndex = -1;
                gdtAds = data;
                adCount = data.size();
                showBottomAd();
            }
        }
    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> res, AdControllerInfo adControllerInfo) {
        if (success && adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null && res != null && res.size() > 0) {
            if ("clean_main_page_bottom_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                adIndex = -1;
                ttNativeAds = res;
                adCount = res.size();
                showBottomAd();
            }
        }
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> res, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> res, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> res, AdControllerInfo adControllerInfo) {
    }

    private void initBottomAd2() {
        // A new request is made when nothing is loaded or the last ad has been shown. For example,
        // with adCount 3 and adIndex 2, 2 >= 2, so it re-requests. Otherwise the next cached ad is
        // shown without a network call.
        if (adCount == 0 || adIndex >= adCount - 1) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-initBottomAd-1434-- 重新请求" + adCount + "   " + adIndex);
            AdManager.getInstance().isShowAd("clean_main_page_bottom_ad", null, this);
        } else {
            showBottomAd();
        }
    }

    boolean adLoaded3;

    private void showBottomAd() {

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-showBottomAd-1530-- 刷新广告"+adCount+"   "+adIndex);



        // Skips all view work once the activity is gone or finishing, since ad callbacks can
        // arrive late.
        if (getActivity() != null && !getActivity().isFinishing()) {

            // The exposure flag is cleared and the index advanced together, so each newly shown ad
            // gets one exposure report of its own.
            adLoaded3 = false;
            adIndex += 1;
            ViewStub viewStub = (ViewStub) obtainView(R.id.rl_top_ad);

            View layout = obtainView(R.id.rl_main_page_bottom_ad);
            layout.setVisibility(View.VISIBLE);
            // A ViewStub leaves the hierarchy after inflate(), so the lookup returns null on later
            // calls. The stub is therefore inflated only the first time.
            if (viewStub != null) {
                viewStub.inflate();
                viewStub.setVisibility(View.VISIBLE);
            }
            TextView advertiseButton = (TextView) obtainView(R.id.tv_ad_btn);

            final ImageView advertiseLogoImg = (ImageView) obtainView(R.id.iv_ad_logo);
            ImageView advertiseDetailImg = (ImageView) obtainView(R.id.iv_ad_pic);
            TextView advertiseTitleName = (TextView) obtainView(R.id.tv_ad_title);
            bottomAdLayout = (RelativeLayout) obtainView(R.id.rl_ad_all);
            final NativeAdContainer native_ad_container =
                    (NativeAdContainer) obtainView(R.id.native_ad_container);

            // The source is chosen in this order: Baidu, then GDT, then Toutiao. Only one list is
            // normally non-null after a request.
            if (nativeAds != null) {
                final NativeResponse nativeAd = nativeAds.get(adIndex);
                if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                    advertiseTitleName.setText(nativeAd.getDesc());
                } else if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                    advertiseTitleName.setText(nativeAd.getTitle());
                }
                if (nativeAd.isDownloadApp()) {
                    advertiseButton.setText("点击下载");
                } else {
                    advertiseButton.setText("点击查看");
                }
                if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, nativeAd.getImageUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
                } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, nativeAd.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
                }
                advertiseLogoImg.setImageResource(R.drawable.clean_baidu_logo);
                if (bottomAdLayout != null) {
                    bottomAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is handed to the Baidu SDK first, and then reported to the
                            // app's own server.
                            nativeAd.handleClick(v);
                            //百度广告点击上报
                            HttpClientController.adClickReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(), adControllerInfo3.getDetail(), null);
                        }
                    });
                }
            } else if (gdtAds != null) {
                final NativeUnifiedADData data = gdtAds.get(adIndex);

                if (!TextUtils.isEmpty(data.getDesc())) {
                    advertiseTitleName.setText(data.getDesc());
                } else if (!TextUtils.isEmpty(data.getTitle())) {
                    advertiseTitleName.setText(data.getTitle());
                }

                if (data.isAppAd()) {
                    advertiseButton.setText("点击下载");
                } else {
                    advertiseButton.setText("点击查看");
                }
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, data.getImgUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
                } else if (!TextUtils.isEmpty(data.getIconUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, data.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
                }

                advertiseLogoImg.setImageResource(R.drawable.clean_gdt_logo);
                if (bottomAdLayout != null) {
                    if (native_ad_container != null && data != null) {

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(bottomAdLayout);

                        // A zero-size layout with bottom-right gravity is passed to bindAdToView
                        // for the GDT container. bottomAdLayout is the only registered click view.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

                        data.bindAdToView(getActivity(), native_ad_container, layoutParams, clickViews);
                        data.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                            }

                            @Override
                            public void onADClicked() {
                                //广点通上报
                                HttpClientController.adClickReport(null, data.getTitle(), data.getDesc(), adControllerInfo3.getDetail(), null);

                            }

                            @Override
                            public void onADError(AdError adError) {
                            }

                            @Override
                            public void onADStatusChanged() {
                            }
                        });

                    }
                }
            } else if (ttNativeAds != null) {
                final TTNativeAd ttNativeAd = ttNativeAds.get(adIndex);

                if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                    advertiseTitleName.setText(ttNativeAd.getDescription());
                } else if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    advertiseTitleName.setText(ttNativeAd.getTitle());
                }

                // interaction type 4 is a download ad
                if (ttNativeAd.getInteractionType() == 4) {
                    advertiseButton.setText("点击下载");
                } else {
                    advertiseButton.setText("点击查看");
                }

                if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, ttNativeAd.getImageList().get(0).getImageUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
                } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());

                }

                // Toutiao uses bottomAdLayout both as the container and as the click view. The
                // click report is sent only from onAdCreativeClick.
                ttNativeAd.registerViewForInteraction(bottomAdLayout, bottomAdLayout, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        //头条上报
                        HttpClientController.adClickReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), adControllerInfo3.getDetail(), null);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });

                advertiseLogoImg.setImageResource(R.drawable.clean_toutiao_logo);
            }

            // This runs right after binding. If the ad is not yet inside the visible area, nothing
            // is sent and adLoaded3 stays false for a later call.
            reportBottomAdExposure();

        }
    }


    /**
     * 广告曝光上报
     */
    private void reportBottomAdExposure() {
        // Returns early if this ad was already reported or the layout was never inflated.
        if (adLoaded3 || bottomAdLayout == null) {
            return;
        }

        int[] location = new int[2];
        bottomAdLayout.getLocationOnScreen(location);
        // The ad counts as seen only when its top on screen is above bannerHeight minus 52dp. For
        // example, with bannerHeight 1920 and a density of 3, 52dp is 156px, so the top must be
        // below 1764px.
        if (bannerHeight - com.agg.next.common.commonutils.DisplayUtil.dp2px(CleanAppApplication.getInstance(), 52.0f) - location[1] > 0) {


            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-reportAdExperted-1636-- 上报主页底部广告展示");

            // The source order here is Toutiao, Baidu, then GDT, the reverse of showBottomAd. This
            // does not matter while only one list is set. Only Baidu also gets an SDK impression
            // call through recordImpression.
            if (ttNativeAds != null) {
                HttpClientController.adShowReport(null, ttNativeAds.get(adIndex).getTitle(), ttNativeAds.get(adIndex).getDescription(), adControllerInfo3.getDetail(), null);
            } else if (nativeAds != null) {
                nativeAds.get(adIndex).recordImpression(bottomAdLayout);
                HttpClientController.adShowReport(nativeAds.get(adIndex).getAppPackage(), nativeAds.get(adIndex).getTitle(), nativeAds.get(adIndex).getDesc(), adControllerInfo3.getDetail(), null);
            } else if (gdtAds != null) {
                HttpClientController.adShowReport(null, gdtAds.get(adIndex).getTitle(), gdtAds.get(adIndex).getDesc(), adControllerInfo3.getDetail(), null);
            }

            // Set only after a report is sent, so a later call with the ad still off screen can
            // still report it.
            adLoaded3 = true;

        }


    }


    /**
     * Runs 2 seconds later and does nothing if the fragment is detached or not visible to the user
     * by then.
     */
    public void showViewAnim() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {//延迟执行
                if (getActivity() == null || !getUserVisibleHint()) {
                    return;
                }
                // The first-run flag is cleared as soon as the notice is shown, so the bottom
                // notice appears at most once per install. The config pref flag is cleared at the
                // same time.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_show_notify_down", true)) {
                    ViewStub viewStub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_buttom_view);
                    if (viewStub != null) {
                        viewStub.inflate();
                        bottomNoticeLayout = (RelativeLayout) obtainView(R.id.rl_main_fragment_buttom_message);
                        if (bottomNoticeLayout != null) {

                            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_show_home_bottom_notice_v130", false);

                            PrefsCleanUtil.getInstance().putBoolean("clean_first_in_show_notify_down", false);
                            showView(bottomNoticeLayout);

                            // The notice hides itself after 6 seconds, but only if it is still
                            // visible. A notice hidden earlier is left alone.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bottomNoticeLayout != null && bottomNoticeLayout.getVisibility() == View.VISIBLE) {

                                        hideView(bottomNoticeLayout);

                                    }

                                }
                            }, 6000);

                        }

                    }

                }

                // The shake animation runs only while the garbage image is shown. A hidden image
                // means the finished state, which has nothing to shake.
                if (garbageImage != null && garbageImage.getVisibility() == View.VISIBLE) {
                    Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_round_anim);
                    garbageImage.startAnimation(operatingAnim);

                }

            }
        }, 2000);


    }


}
