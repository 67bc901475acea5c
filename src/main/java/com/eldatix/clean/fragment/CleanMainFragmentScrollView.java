package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.agg.next.common.baseentity.CleanEventBusApplicationEntity;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.ScanPermissionDialog;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.BottomAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView;
import com.eldatix.clean.view.DialogWithTitle;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

/**
 * Home-page fragment that drives the garbage scan and clean button, colours the header by the
 * amount found, and fills the ad, active and game-center slots from their controllers' request and
 * image-load callbacks.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener,
        ActiveAdController.AdConstantsListener, CleanOverListener, FocusControlListener, QueryFileUtil.ScanFileListener,
        BounceZoomScrollView.OnScrollListener {

    Animator exitAnimator;
    DecimalFormat countFormat;
    DecimalFormat oneDecimalFormat;
	private ImageView garbageImage;
    private ImageView adImage;
    private TextView adTitle;
    private LinearLayout adContainerLayout;
    private RelativeLayout adTipLayout;
    private TextView adTipText;
    private ImageView adIconView;
    private NativeAdContainer nativeAdContainer;
    private ViewStub adStub;
    private ViewStub secondStub;
    private RelativeLayout adCloseLayout;
    private RelativeLayout mainPageLayout;
    private RelativeLayout thirdLayout;
    private ImageView memoryIcon;
    private ImageView extraIcon;
    private ImageView qqIcon;
    private ImageView videoIcon;
    private ImageView appManagerIcon;
    private ImageView picCacheIcon;
    private RelativeLayout bottomNoticeLayout;
    private RelativeLayout cleanLayout;
    private TextView dayNumText;
    private TextView memoryText;
    public GarbageScanController adController;
    private long garbageSize;
    private long currentProgress;
    private int memoryPercent;
    private ImageView cleanIcon;
    private TextView accelerateTitleText;
    private TextView sizeSuffixText;
    private TextView fileCountText;
    private TextView tipText;
    private TextView picCacheText;
    private TextView gameSpeedText;
    private View dividerView;
    private View bottomBgView;
    private RelativeLayout cleanContentLayout;
    private RelativeLayout funContentLayout;
    private RelativeLayout adLayout;
    private ImageView funIcon;
    private TextView funTitleText;
    private TextView funContentText;
    private TextView cleanHintText;
    private ImageView cleanButtonIcon;
    private ImageView adCloseButton;
    private View bottomLine;
    private TextView sizeUnitText;
    private TextView detailButton;
    private TextView garbageSizeText;
    private TextView cleanButtonText;
    private RelativeLayout animatedLayout;
    private CleanMainScanCircleView scanCircleView;
    private RelativeLayout headerLayout;
    private UrlAdInfo.ApkListBean apkAdInfo;
    private RelativeLayout gameCenterLayout;
    private ScanPermissionDialog permissionDialog;
    private LinearLayout activeLayout;
    private ImageView activeIcon;
    private View activeHintView;
    private TextView activeTitleText;
    private TextView activeContentText;
    private TextView activeRedPointText;
    private DialogWithTitle downloadDialog;
    private int bannerHeight;
    private int bannerWidth;
    private RelativeLayout.LayoutParams floatLayoutParams;


    /**
     * Holds the fragment only weakly, so a pending message does not keep a destroyed fragment in
     * memory. Once the fragment is collected, the message is dropped.
     */
    static class MainMessageHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView scrollView) {
            viewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void handleMessage(Message msg) {

            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScanStatus(msg);
            }
        }
    }

    /**
     * Same weak-reference rule as MainMessageHandler, but it routes to handleUiMessage. The
     * message codes are shared between the two handlers, and each handler reads them its own way.
     */
    static class DelayedMessageHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView scrollView) {
            viewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void handleMessage(Message msg) {

            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }

    }

    private boolean viewInitialized = false;
    /**
     * Several names share one value: 21, 22, 23, 24 and 25 each have two names. Which meaning
     * applies depends only on the handler the message is sent to. Within handleUiMessage the case
     * values must stay distinct, so a new code there must not reuse 20 to 25, 32 or 36.
     */
    private final int msgSizeUpdate = 20,
            msgUnscanned = 21,
            msgScanning = 22,
            msgGarbageBackFinish = msgUnscanned,
            msgScanStart = msgScanning,
            msgScanFinished = 23,
            msgCleaning = 24,
            msgCleanFinished = 25,
            msgMarketShow = msgScanFinished,
            msgShowTextColor = 24,
            msgFloatIcon = 32,
            msgGameCenter = 25,
            msgReserved = 35,
            msgHidePop = 36;
    private int cleanState = 0;
    public static final int SCAN_TYPE = 2;
    private boolean bottomAdPending = false;
    private long scanStartTime = 0;
    private int garbageState = 0;
    private boolean adLoaded = false;
    private BottomAdController bottomAdController = null;
    private ActiveAdController activeAdController = null;
    private ActiveAdController gameAdController = null;
    public final static int LEVEL_NORMAL = 1;
    public final static int LEVEL_DANGER = 3;
    private boolean autoScanPending = false;
    public boolean scanning = false;
    public boolean isAdShown = false;
    public int cleanLevel = LEVEL_NORMAL;
    private boolean marketShown = false;
    MainMessageHandler garbageStateHandler;
    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    List<NativeResponse> baiduAdList;
    List<NativeUnifiedADData> gdtAdList;
    List<TTNativeAd> toutiaoAdList;
    AdControllerInfo adControllerInfo;
    int adSourceType;
    RelativeLayout floatContainer;
    Animator enterAnimator;
    GarbageStateMachine garbageStateMachine;
    DelayedMessageHandler handler;
    int iconIndex = 0;
    private boolean floatShown = false;
    private boolean gameCenterShown = false;
    private boolean firstResume = true;
    boolean pageVisible = false;
    boolean adRequested = false;
    int selectedPosition = -1;
    private AlphaAnimation fadeInAnimation = null;
    private AlphaAnimation fadeOutAnimation = null;

    /**
     * Every branch matches on the request code. A code that none of them matches is ignored.
     */
    BottomAdController.OnRequestListener requestListener = new BottomAdController.OnRequestListener() {
        @Override
        public void showRequestEmpty(String requestCode) {
            // An empty response hides the slot, the same as a failure does.
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeLayout.setVisibility(View.GONE);
                activeHintView.setVisibility(View.GONE);
            } else if (requestCode.equals(BottomAdController.REQUEST_TOP_MARKET)) {
                adImage.setVisibility(View.GONE);
            } else if (requestCode.equals(ActiveAdController.REQUEST_GAME_CENTER)) {
                gameCenterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRequestFail(String requestCode) {
            Logger.i(Logger.TAG, "devtag", "CleanMainFragmentScrollView showRequestFail requestCode " + requestCode);
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeLayout.setVisibility(View.GONE);
                activeHintView.setVisibility(View.GONE);
            } else if (requestCode.equals(BottomAdController.REQUEST_TOP_MARKET)) {
                adImage.setVisibility(View.GONE);
            } else if (requestCode.equals(ActiveAdController.REQUEST_GAME_CENTER)) {
                gameCenterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRequestSuccess(String requestCode, String imageUrl) {
            // The active slot stays hidden until imageLoadListener reports the icon as loaded.
            // Showing it earlier would display an entry with no picture.
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeLayout.setVisibility(View.GONE);
                activeHintView.setVisibility(View.GONE);
                // the views are shown again once the image has loaded
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(activeIcon, imageUrl,
                        CleanAppApplication.getInstance(), imageLoadListener, requestCode);
            } else if (requestCode.equals(BottomAdController.REQUEST_TOP_MARKET)) {
                adImage.setVisibility(View.VISIBLE);
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(adImage, imageUrl,
                        CleanAppApplication.getInstance(), imageLoadListener, requestCode);
            } else if (requestCode.equals(ActiveAdController.REQUEST_GAME_CENTER)
                    && PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)
                    && Build.VERSION.SDK_INT >= 21) {
                // An empty image url passes null, so setGameCenterAppearance gets no business
                // info.
                if (!TextUtils.isEmpty(imageUrl)) {
                    setGameCenterAppearance(ActiveAdController.REQUEST_GAME_CENTER,
                            gameAdController.getCurrentBuinessInfo());
                } else {
                    setGameCenterAppearance(ActiveAdController.REQUEST_GAME_CENTER, null);
                }
            }
        }
    };

    ImageHelper.onResLoadListner imageLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String requestCode) {
            Logger.i(Logger.TAG, "devtag", "CleanMainFragmentScrollView onLoadSuccess onLoadSuccess requestCode " + requestCode);
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeHintView.setVisibility(View.VISIBLE);
                activeLayout.setVisibility(View.VISIBLE);
                // When the controller or its current info is missing, the just-loaded icon is
                // hidden again rather than shown without text.
                if (activeAdController != null && activeAdController.getCurrentBuinessInfo() != null) {
                    activeTitleText.setText(activeAdController.getCurrentBuinessInfo().getIconName());
                    if (!TextUtil.isEmpty(activeAdController.getCurrentBuinessInfo().getAdDesc())) {
                        activeContentText.setText(activeAdController.getCurrentBuinessInfo().getAdDesc());
                        activeContentText.setVisibility(View.VISIBLE);
                    } else {
                        activeContentText.setVisibility(View.GONE);
                    }
                    // The red point appears only when there are current tips. Its text, however,
                    // comes from the business info's own tips.
                    if (!TextUtil.isEmpty(activeAdController.getCurrentTips())) {
                        activeRedPointText.setVisibility(View.VISIBLE);
                        activeRedPointText.setText(activeAdController.getCurrentBuinessInfo().getTips());
                    } else {
                        activeRedPointText.setVisibility(View.GONE);
                    }
                } else {
                    activeHintView.setVisibility(View.GONE);
                    activeLayout.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BottomAdController.REQUEST_TOP_MARKET)) {
                if (bottomAdController != null) {
                    // The ViewStub can inflate only once. After that it is gone from the hierarchy
                    // and obtainView returns null, so later loads skip the inflate and reuse the
                    // already inflated views.
                    ViewStub stub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
                    if (stub != null) {
                        stub.inflate();
                    }
                    adTitle = (TextView) obtainView(R.id.tv_main_pop);
                    adCloseButton = (ImageView) obtainView(R.id.iv_main_top_jian);
                    adCloseLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
                    adCloseLayout.setOnClickListener(CleanMainFragmentScrollView.this);
                    if (!TextUtil.isEmpty(bottomAdController.getCurrentTips())) {
                        adCloseButton.setVisibility(View.VISIBLE);
                        adCloseLayout.setVisibility(View.VISIBLE);
                        adTitle.setText(bottomAdController.getCurrentTips());
                        // hide the tip bubble after three seconds
                        handler.removeMessages(msgHidePop);
                        handler.sendEmptyMessageDelayed(msgHidePop, 3000L);
                    } else {
                        adCloseButton.setVisibility(View.GONE);
                        adCloseLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Either view can still be null here if the stub was never inflated.
                    if (adCloseLayout != null) {
                        adCloseLayout.setVisibility(View.GONE);
                    }
                    if (adCloseButton != null) {
                        adCloseButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onLoadFail(String requestCode) {
            Logger.i(Logger.TAG, "devtag", "CleanMainFragmentScrollView  onLoadFail requestCode " + requestCode);
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeLayout.setVisibility(View.GONE);
                activeHintView.setVisibility(View.GONE);
            } else if (requestCode.equals(BottomAdController.REQUEST_TOP_MARKET)) {
                adImage.setVisibility(View.GONE);
            }
        }
    };

    Runnable resetCleanButtonRunnable = new Runnable() {
        @Override
        public void run() {
            // A -1 colour and an empty text are passed together with the yellow drawable to reset
            // the button.
            setCleanButton(-1, "",
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        }
    };

    /**
     * Sets only the clean-button label. Messages that arrive after the fragment has left its
     * activity are ignored.
     */
    private void updateScanStatus(Message msg) {
        if (getActivity() != null) {
            switch (msg.what) {

                case msgUnscanned:
                    cleanButtonText.setText("未扫描");
                    break;

                case msgScanStart:
                    cleanButtonText.setText("扫描中");

                    break;
                case msgCleaning:
                    cleanButtonText.setText("清理中");

                    break;
                case msgCleanFinished:
                    cleanButtonText.setText("清理完成");

                    break;
                case msgScanFinished:
                    cleanButtonText.setText("扫描完成");

                    break;
            }
        }
    }

    /**
     * level is the stop colour handed to scanCircleView. It stays 2 unless the red branch sets 3,
     * so both the blue and the orange results pass 2.
     */
    private void handleUiMessage(Message msg) {
        int level = 2;
        if (getActivity() != null) {

            switch (msg.what) {
                case msgHidePop:
                    if (adCloseLayout !=null){
                        adCloseButton.setVisibility(View.GONE);
                        adCloseLayout.setVisibility(View.GONE);

                    }
                    break;
                case msgSizeUpdate:
                    // msg.obj must be a boxed Long. A null obj fails when unboxed.
                    long garbageSizeUpdate = (long) msg.obj;
                    changeSize2String(garbageSizeText, sizeUnitText, garbageSizeUpdate);
                    break;
				
                case msgGarbageBackFinish:
                    // The back-scan result is saved and broadcast unless the activity asked to
                    // skip it. The flag is reset to false further down, so a skip applies to a
                    // single finish only.
                    if (!FragmentViewPagerMainActivity.skipBackScanResult){
                        PrefsCleanUtil.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", garbageSize);
                        EventBus.getDefault().post(new CleanEventBusApplicationEntity("garbage_back_scan_finish", null));
                    }
                    // garbageSize is in bytes, and the check catches fewer than 10 bytes.
                    // nextInt(9000)+3000 gives 3000..11999, and times 1024 that is about 2.9 MB to
                    // 11.7 MB, which is added to garbageSize. The detail button is made
                    // unclickable in this case.
                    if (garbageSize < 10){
                        // nearly nothing found: show a small random size instead of zero
                        Random random = new Random();
                        int i = random.nextInt(9000) + 3000;
                        garbageSize += i*1024;
                        detailButton.setClickable(false);
                        detailButton.setText(CleanAppApplication.getInstance().getString(R.string.clean_finish_done1));
                        setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue),
                                CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                        cleanLevel = LEVEL_NORMAL;
                        changeSize2String(garbageSizeText, sizeUnitText, garbageSize);

                    }else {


                        // colour level by size in MB
                        if ((garbageSize >> 20) > 300 && (garbageSize >> 20) < 600) {

                            setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                                    CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                            cleanLevel = 2;
                        } else if (garbageSize >> 20 > 600) {


                            setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red),
                                    CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                            setCleanButtonIcon(R.drawable.clean_main_garbage_number_red, null);
                            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);

                            cleanLevel = 3;
                            level = 3;
                        } else {
                            setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue),
                                    CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);

                                cleanLevel = 1;


                        }
                        detailButton.setClickable(true);
                        detailButton.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));

                    }
                    // Stores currentProgress, not garbageSize, so the padding added above is not
                    // part of this total.
                    CleanGarbageBackScanUtil.getInstance().putTotalSize(currentProgress);
                    changeStatusbarAndToolbarColor();
                    scanCircleView.stopAnimWithOrder();
                    scanCircleView.setStopColor(level);

                    // Scan duration is measured from scanStartTime. It is saved locally and also
                    // reported through HttpClientController.
                    Long timeEnd = System.currentTimeMillis();
                    PrefsCleanUtil.getInstance().putLong("clean_click_scan_garbage_time", (timeEnd - scanStartTime));
                    HttpClientController.reportUserTimeOperate(timeEnd - scanStartTime, CleanMainFragmentScrollView.class.getSimpleName(), "clean_scan_time");

                    detailButton.setVisibility(View.VISIBLE);
                    FragmentViewPagerMainActivity.skipBackScanResult = false;
                    // The file path database is requested only when TimeUtil's 3-day limit for
                    // CLEAN_UPDATE_DB_TIME allows it.
                    if (TimeUtil.getShowTimeLimitDay(Constants.CLEAN_UPDATE_DB_TIME, 3)) {
                        HttpClientController.getCleanFilePathDb();
                    }
                    reportGarbageResult();


                    break;
                case msgScanStart:
                    // Display resets to "0 B" before the controller starts scanning, so old
                    // results do not linger.
                    garbageSizeText.setText("0");
                    sizeUnitText.setText("B");
                    if (adController != null) {
                        adController.scanGarbage(0);

                    }
                    break;

                case msgScanFinished:

                    UrlAdInfo.ApkListBean apkListBean = AppUtil.getUrl("5DEC3A76E455F585454CAC21E78AE32");

                    // The market icon is shown only when an entry exists and has a non-empty icon
                    // url. Otherwise garbageImage keeps its current visibility.
                    if (apkListBean != null) {
                        garbageImage = (ImageView)obtainView(R.id.cleanapp_iv_market);
                        garbageImage.setOnClickListener(this);
   
                        if (!TextUtils.isEmpty(apkListBean.getIcon())) {
                            garbageImage.setVisibility(View.VISIBLE);
                            ImageHelper.displayImageWithNoCacheNoPlaceHolderCallBack(garbageImage, apkListBean.getIcon(), CleanAppApplication.getInstance(), null);
                        }

                    }
                    break;

                case msgShowTextColor:
                    // The key includes the app version, so this flag is stored once per version.
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, false);
                    refreshSizeViews();
                    break;
                case msgGameCenter:
                    // Each field is overwritten only when the ad supplies it, so layout defaults
                    // stay for any empty field.
                    if (apkAdInfo != null) {
                        if (!TextUtil.isEmpty(apkAdInfo.getIcon())) {
                            ImageHelper.displayImage(funIcon, apkAdInfo.getIcon(), R.drawable.clean_new_main_page_game, getActivity());
                        }
                        if (!TextUtils.isEmpty(apkAdInfo.getWebName())) {
                            funTitleText.setText(apkAdInfo.getWebName());
                        }
                        if (!TextUtils.isEmpty(apkAdInfo.getDes())) {
                            funContentText.setText(apkAdInfo.getDes());
                        }
                    }
                    break;

                case msgFloatIcon:
                    // an icon entry may hold several comma-separated urls; the first one is shown
                    String url = floatInfo.getIconList().get(iconIndex).getIcon();
                    if (!TextUtil.isEmpty(url) && url.contains(",")) {
                        int index = url.indexOf(",");
                        if (index > 0) {
                            String floatSoUrl = url.substring(0, index);
                            floatMoveView.setImageResorce(floatSoUrl);
                        }
                    } else {
                        floatMoveView.setImageResorce(url);
                    }


                    break;
            }
        }
    }

}
