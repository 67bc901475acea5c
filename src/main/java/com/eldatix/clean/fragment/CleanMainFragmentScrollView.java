/*
 * Runs the home page: a scroll view whose header runs a garbage scan with a counting size,
 * shortcut entries that open clean screens or ask for permissions first, and several ad slots,
 * among them a draggable float icon and a bottom native ad. A scan goes from startScan2 to
 * startScan, then to msgScanStart on handler, then to the controller. The controller's
 * increaseTotalSize and scanOver feed a worker that counts currentProgress toward garbageSize and
 * finally posts msgGarbageBackFinish to colour the page. garbageStateHandler turns
 * GarbageStateMachine callbacks into button labels. State such as iconIndex and day stamps is
 * mirrored in PrefsCleanUtil, and EventBus events deliver clean results.
 */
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
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.webview.WebViewLauncher;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldatix.clean.adhelper.AdLimitManager;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.manager.AppManager;
import android.os.SystemClock;
import com.eldatix.clean.util.FlavorUtil;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import android.animation.ObjectAnimator;
import android.os.Environment;
import com.agg.next.common.commonutils.ImageLoaderUtils;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.ReportInfo;
import com.agg.next.common.commonutils.LogUtils;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanNotifyCleanFirstActivity;
import com.eldatix.clean.activity.CleanNotifySetting;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.WxCleanManager;
import android.graphics.drawable.Drawable;
import com.agg.next.widget.fitpopupwindow.ScreenUtils;
import com.eldatix.clean.util.LocationUtil;
import android.app.Activity;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.util.CleanPermissionUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.ArrayList;
import java.util.TimerTask;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The fragment is its own listener for many parts: AdCallback for ad SDK results,
 * GarbageStateMachine.CleanActionListener for the five state callbacks,
 * QueryFileUtil.ScanFileListener for scan sizes and BounceZoomScrollView.OnScrollListener for the
 * exposure check. The ad controllers receive this fragment in initView and call back into
 * downloadEntry and setGameCenterAppearance. Several callbacks can arrive after the page is
 * detached, which is why they first check getActivity() or a view field.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener,
        ActiveAdController.AdConstantsListener, CleanOverListener, FocusControlListener, QueryFileUtil.ScanFileListener,
        BounceZoomScrollView.OnScrollListener {

    /**
     * Fades animatedLayout from opaque to clear in 50 ms. createFadeOutAnimator builds it during
     * initView, so it is null before the views exist; createFadeInAnimator builds the reverse in
     * enterAnimator.
     */
    Animator exitAnimator;
    /**
     * Two-decimal format that changeSize2String uses for sizes from 1,048,576,000 bytes up to just
     * under 10 GB; it is created there on the first call, not here.
     */
    DecimalFormat countFormat;
    /**
     * One-decimal format for small KB and MB values and for sizes of 10 GB or more; like
     * countFormat it is built lazily on the first changeSize2String call.
     */
    DecimalFormat oneDecimalFormat;
	/**
	 * The market icon. It stays null until handleUiMessage handles msgScanFinished with a lookup
	 * result, so showViewAnim, onClick and the rl_main_pop case all null-check it before use.
	 */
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
    private ImageView qqIcon;
    private ImageView videoIcon;
    private ImageView appManagerIcon;
    private ImageView picCacheIcon;
    private RelativeLayout bottomNoticeLayout;
    private RelativeLayout cleanLayout;
    private TextView dayNumText;
    private TextView memoryText;
    /**
     * Made on the first startScan and kept afterwards. Before that it is null, so the detail
     * button, the removed-item event, reportGarbageResult and onDestroy all check it; its
     * garbageList is the scan result those callers read.
     */
    public GarbageScanController garbageScanController;
    /**
     * Total scanned garbage in bytes. startScan and startScan2 reset it to 0, increaseTotalSize
     * adds to it during a scan, a CleanGarbageSizeInfo event replaces it, and msgGarbageBackFinish
     * may pad it. The progress worker reads it as its moving target, and updateHeaderInfo picks
     * the header icon only while it is 0.
     */
    private long garbageSize;
    /**
     * Bytes shown so far by the counting animation. startScan2 resets it, and the worker in
     * startProgressAnimation raises it in steps toward garbageSize and finally sets it equal.
     */
    private long currentProgress;
    /**
     * Copy of the last memory usage percent read from prefs by updateHeaderInfo or
     * refreshSizeViews.
     */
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
    /**
     * Entry data for the fun slot. loadApkAdInfo fetches it on a worker only when a network is
     * present; while it is null the slot keeps its layout texts and its click returns at once.
     */
    private UrlAdInfo.ApkListBean apkAdInfo;
    private RelativeLayout gameCenterLayout;
    /**
     * The usage-permission dialog created in startScan2; onResume checks isShowing() to know
     * whether the user has closed it before the scan resumes.
     */
    private ScanPermissionDialog permissionDialog;
    private LinearLayout activeLayout;
    private ImageView activeIcon;
    private View activeHintView;
    private TextView activeTitleText;
    private TextView activeContentText;
    private TextView activeRedPointText;
    private DialogWithTitle downloadDialog;
    /**
     * Screen size in pixels, filled by addFloatMoveView from the app metrics.
     * reportBottomAdExposure compares the ad's screen position with displayHeight, so before
     * addFloatMoveView runs it is 0 and the check fails for any ad at or below the screen top.
     */
    private int displayHeight;
    private int displayWidth;
    private RelativeLayout.LayoutParams floatLayoutParams;
    private ImageView wechatIcon;
    /**
     * Set by getContentViewId as the layout is chosen; lazyLoad marks the bottom ad as pending
     * only once this is true.
     */
    private boolean cleanFinished;
    boolean adShowing;
    boolean viewVisible;
    private ImageView iconView;
    private boolean cleanDone;
    /**
     * From the float ad response: when true, a download click moves the float icon to the next
     * entry, and refreshFloatIcon(true) advances too.
     */
    private boolean clickReload;
    /**
     * From the float ad response: when true, coming back to the page through
     * refreshFloatIcon(false) shows the next icon instead of the same one.
     */
    private boolean initReload;
    boolean statusFlag;
    boolean viewsStatus;
    /**
     * Set in onPause and cleared by the first visible resume or visibility change after it; it
     * tells those callers to refresh the ad views rather than only report them as shown.
     */
    boolean pageLeft;
    private ImageView headerIcon;
    int bottomNoticeWidth;
    /**
     * Bottom-ad batches from the three SDKs. IsADShow clears all three before each request, and
     * each result callback fills only its own list, so showBottomAd and reportBottomAdExposure use
     * whichever one is non-null.
     */
    List<NativeResponse> nativeAds;
    List<NativeUnifiedADData> gdtAds;
    List<TTNativeAd> ttNativeAds;
    /**
     * Size of the current bottom-ad batch; 0 means none has arrived yet, and then initBottomAd2
     * requests one.
     */
    int adCount;
    /**
     * Position of the shown bottom ad within the batch. The result callbacks set it to -1 because
     * showBottomAd increments before reading, so the first ad shown is item 0.
     */
    int adIndex;
    RelativeLayout bottomAdLayout;
    /**
     * True once the shown bottom ad's exposure has been reported. showBottomAd clears it for each
     * new ad, so every ad is reported at most once however often onScroll runs the check.
     */
    boolean bottomAdReported;
    boolean iconAnimStart;
    private ImageView iconImage;
    boolean stateFlag;


    /**
     * Handler for the garbage-state labels. It keeps only a weak reference, so messages still
     * queued with the 2000 ms delays do not keep a destroyed fragment alive; once the fragment is
     * collected, get() returns null and the message is dropped. initView builds it with the
     * no-argument constructor, so it runs on the main thread's looper.
     */
    static class MainMessageHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView scrollView) {
            viewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void handleMessage(Message msg) {

            // The constructor always sets viewRef; a fragment that has been collected ends the
            // message here.
            CleanMainFragmentScrollView scrollView = viewRef != null ? viewRef.get() : null;
            if (scrollView != null) {
                scrollView.updateScanStatus(msg);
            }
        }
    }

    /**
     * Second handler, for UI work: size ticks from the progress worker, scan completion, icon
     * swaps, delayed hides and Runnables posted with postDelayed. It follows the same
     * weak-reference rule as MainMessageHandler. onDestroy also clears its queue, which is what
     * removes posted Runnables, since those run without going through handleMessage.
     */
    static class DelayedMessageHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView scrollView) {
            viewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void handleMessage(Message msg) {

            CleanMainFragmentScrollView scrollView = viewRef != null ? viewRef.get() : null;
            if (scrollView != null) {
                scrollView.handleUiMessage(msg);
            }
        }

    }

    private boolean viewInitialized = false;
    /**
     * The numbers mean different things on the two handlers. garbageStateHandler reads 21 to 25 as
     * state labels: not scanned, scanning, scan done, cleaning, clean done. handler reads 20 as a
     * size tick, 21 as scan closing, 22 as scan start, 23 as market icon, 24 as warning colours,
     * 25 as fun slot, 32 as float image and 36 as hiding the bubble. So msgCleaning and
     * msgShowTextColor are both 24, and msgCleanFinished and msgGameCenter are both 25; a message
     * must go to the handler whose meaning its name carries.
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
    /**
     * Item position passed to showAdCard; nothing in this class changes it, so the first item of a
     * top-bar batch is used.
     */
    private int cleanState = 0;
    public static final int SCAN_TYPE = 2;
    /**
     * Set by lazyLoad once the page is visible. While it is true, setUserVisibleHint and onResume
     * after leaving call initBottomAd2 to show the next bottom ad or fetch a new batch; nothing in
     * this class sets it back to false.
     */
    private boolean bottomAdPending = false;
    /**
     * Wall time when startScan2 began. handleUiMessage subtracts it at msgGarbageBackFinish to
     * store and report the scan duration in ms.
     */
    private long scanStartTime = 0;
    /**
     * Header state chosen by updateHeaderInfo: 0 plain phone, 1 trash icon, 2 phone with tick, 3
     * red phone.
     */
    private int garbageState = 0;
    /**
     * Set on every float icon click. onResume passes it to refreshFloatIcon and then clears it,
     * and downloadEntry clears it early when it downloads at once on Wi-Fi.
     */
    private boolean floatClicked = false;
    /**
     * One controller per slot: bottomAdController for the top market image, activeAdController for
     * the active entry, gameAdController for the game entry. Each hands results back through
     * requestListener; all three are created once in initView, and onDestroy sets the first two to
     * null.
     */
    private BottomAdController bottomAdController = null;
    private ActiveAdController activeAdController = null;
    private ActiveAdController gameAdController = null;
    public final static int LEVEL_NORMAL = 1;
    public final static int LEVEL_DANGER = 3;
    /**
     * Set when initView starts an automatic scan; initView resets it to false first.
     */
    private boolean autoScanPending = false;
    /**
     * True from startScan until scanOver. The progress worker keeps counting toward garbageSize
     * while it holds, then runs its closing steps.
     */
    public boolean scanning = false;
    /**
     * True from the moment startScan2 shows the permission dialog until the scan runs; onResume
     * and scanAfterPermission use it so the dialog appears once and the scan resumes once.
     */
    public boolean permissionDialogShown = false;
    /**
     * Colour level of the header: LEVEL_NORMAL (1) blue, 2 orange, LEVEL_DANGER (3) red. It is set
     * wherever the header background changes, then read by changeStatusbarAndToolbarColor to paint
     * the status bar and toolbar to match.
     */
    public int cleanLevel = LEVEL_NORMAL;
    private boolean marketShown = false;
    /**
     * Receives the state label messages 21 to 25; see the constants above for how its numbers
     * differ from those of handler.
     */
    MainMessageHandler garbageStateHandler;
    CleanFloatMoveView floatMoveView;
    /**
     * Float icon ad response. requestFloatAd filters its icon list and refreshFloatIcon prunes it
     * again, so an index into it is only valid against the current list size.
     */
    ADFloatInfo floatInfo;
    AdControllerInfo adControllerInfo;
    int adSourceType;
    RelativeLayout floatContainer;
    Animator enterAnimator;
    GarbageStateMachine garbageStateMachine;
    /**
     * UI handler created in initView; everything that posts to it runs after initView.
     */
    DelayedMessageHandler handler;
    /**
     * Index of the float icon on screen. It is mirrored in prefs under "icon_ad", and the click
     * handler and refreshFloatIcon read it back from there, so both copies must be written
     * together.
     */
    int iconIndex = 0;
    private boolean floatShown = false;
    private boolean gameCenterShown = false;
    private boolean firstResume = true;
    boolean pageVisible = false;
    boolean adRequested = false;
    int selectedPosition = -1;
    /**
     * The current fade-out; hideView compares it with the view's running animation so that it does
     * not start a second fade on the same view.
     */
    private AlphaAnimation fadeOutAnimation = null;
    /**
     * The current fade-in; showView cancels it before starting a new one.
     */
    private AlphaAnimation fadeInAnimation = null;

    /**
     * Receives each slot's request result by request code. Empty and failed requests both hide the
     * slot. A success loads the image and lets resLoadListener decide visibility, except for the
     * game slot, which is filled straight from the controller's current business info. requestCode
     * is the receiver of equals, so a null code would throw.
     */
    BottomAdController.OnRequestListener requestListener = new BottomAdController.OnRequestListener() {
        @Override
        public void showRequestEmpty(String requestCode) {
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
            // The active slot stays hidden until resLoadListener reports the icon as loaded.
            // Showing it earlier would display an entry with no picture.
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeLayout.setVisibility(View.GONE);
                activeHintView.setVisibility(View.GONE);
                // the views are shown again once the image has loaded
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(activeIcon, imageUrl,
                        CleanAppApplication.getInstance(), resLoadListener, requestCode);
            } else if (requestCode.equals(BottomAdController.REQUEST_TOP_MARKET)) {
                // The market image is shown before its picture arrives; onLoadFail hides it again
                // if loading fails.
                adImage.setVisibility(View.VISIBLE);
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(adImage, imageUrl,
                        CleanAppApplication.getInstance(), resLoadListener, requestCode);
            } else if (requestCode.equals(ActiveAdController.REQUEST_GAME_CENTER)
                    && PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)
                    && Build.VERSION.SDK_INT >= 21) {
                // With a url the game slot shows the controller's current info; an empty url
                // passes null, which setGameCenterAppearance treats as hide.
                if (!TextUtils.isEmpty(imageUrl)) {
                    setGameCenterAppearance(ActiveAdController.REQUEST_GAME_CENTER,
                            gameAdController.getCurrentBuinessInfo());
                } else {
                    setGameCenterAppearance(ActiveAdController.REQUEST_GAME_CENTER, null);
                }
            }
        }
    };

    /**
     * Image result for a request code, started in requestListener or by the controllers. For the
     * active slot, success fills the title, description and red point from activeAdController. For
     * the market slot, the bubble is inflated on first use and shows the tip for three seconds. A
     * failure hides the slot.
     */
    ImageHelper.onResLoadListner resLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String requestCode) {
            Logger.i(Logger.TAG, "devtag", "CleanMainFragmentScrollView onLoadSuccess onLoadSuccess requestCode " + requestCode);
            if (requestCode.equals(BottomAdController.REQUEST_ACTIVE)) {
                activeHintView.setVisibility(View.VISIBLE);
                activeLayout.setVisibility(View.VISIBLE);
                if (activeAdController != null && activeAdController.getCurrentBuinessInfo() != null) {
                    activeTitleText.setText(activeAdController.getCurrentBuinessInfo().getIconName());
                    if (!TextUtil.isEmpty(activeAdController.getCurrentBuinessInfo().getAdDesc())) {
                        activeContentText.setText(activeAdController.getCurrentBuinessInfo().getAdDesc());
                        activeContentText.setVisibility(View.VISIBLE);
                    } else {
                        activeContentText.setVisibility(View.GONE);
                    }
                    // The red point's visibility follows getCurrentTips(), while its text comes
                    // from the business info's getTips().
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
                    // The bubble layout is a ViewStub that the first successful market load
                    // inflates. The null check skips inflation when no stub is found, and the
                    // bubble views are looked up again by id each time.
                    ViewStub stub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
                    if (stub != null) {
                        stub.inflate();
                    }
                    adTitle = (TextView) obtainView(R.id.tv_main_pop);
                    adCloseButton = (ImageView) obtainView(R.id.iv_main_top_jian);
                    adCloseLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
                    adCloseLayout.setOnClickListener(CleanMainFragmentScrollView.this);
                    // No tip text means no bubble, and only the image stays. With a tip, any
                    // pending hide is removed before a new one is queued, so repeated loads keep a
                    // single hide, three seconds after the latest one.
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

    /**
     * Runs 60 s after a finished clean showed the green button (see onEventMainThread). It only
     * swaps the background back to yellow: colour -1 and empty text tell setCleanButton to leave
     * those parts alone.
     */
    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            setCleanButton(-1, "",
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        }
    };

    /**
     * Label side of the state machine, run on garbageStateHandler. Each state message sets one
     * fixed label on cleanButtonText. Once the fragment has no activity the message is ignored,
     * and numbers the switch lacks pass without effect.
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
     * Main-thread side of the scan and of timed UI work, run on handler. msgSizeUpdate redraws the
     * counting size; msgGarbageBackFinish closes a scan with the colour level, stats, reporting
     * and then the market icon. msgScanStart starts the controller, msgScanFinished shows the
     * market icon, msgShowTextColor switches entries to warning colours, msgGameCenter fills the
     * fun slot, msgFloatIcon swaps the float image and msgHidePop hides the bubble.
     */
    private void handleUiMessage(Message msg) {
        // Colour code passed to scanCircleView.setStopColor: 2 unless the red branch below sets 3.
        int level = 2;
        if (getActivity() != null) {

            switch (msg.what) {
                case msgHidePop:
                    // resLoadListener assigns adCloseLayout and adCloseButton together, so
                    // checking one covers both.
                    if (adCloseLayout !=null){
                        adCloseButton.setVisibility(View.GONE);
                        adCloseLayout.setVisibility(View.GONE);

                    }
                    break;
                case msgSizeUpdate:
                    // The worker puts a boxed long into obj, so this unboxing cast matches what
                    // startProgressAnimation sends.
                    long garbageSizeUpdate = (long) msg.obj;
                    changeSize2String(garbageSizeText, sizeUnitText, garbageSizeUpdate);
                    break;
				
                // Arrives 50 ms after the worker's last size tick, so the counter has already
                // reached garbageSize when the page turns to its result colour.
                case msgGarbageBackFinish:
                    // The static flag lets the activity skip storing and broadcasting one result;
                    // it is reset to false further down, so only one result is skipped.
                    if (!FragmentViewPagerMainActivity.skipBackScanResult){
                        PrefsCleanUtil.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", garbageSize);
                        EventBus.getDefault().post(new CleanEventBusApplicationEntity("garbage_back_scan_finish", null));
                    }
                    if (garbageSize < 10){
                        // nearly nothing found: show a small random size instead of zero
                        Random random = new Random();
                        // Example: i = 3000 adds 3,072,000 bytes, which changeSize2String shows as
                        // 2.9 MB; i = 11999 adds 12,286,976 bytes, shown as 11.7 MB.
                        // currentProgress is not padded, so the total stored below keeps the
                        // scanned value.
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


                        // colour level by size in MB: under 300 blue, 300 to 600 orange, over 600 red
                        if ((garbageSize >> 20) >= 300 && (garbageSize >> 20) <= 600) {

                            // Worked case: 400 MB is 419,430,400 bytes, and >> 20 gives 400, so
                            // this orange branch runs. The shift truncates, so 600.9 MB still
                            // counts as 600 here, and only 601 MB and above reach red.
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

                            cleanLevel = LEVEL_DANGER;
                            level = 3;
                        } else {
                            setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue),
                                    CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);

                                cleanLevel = LEVEL_NORMAL;


                        }
                        // Only a result above 10 bytes lets the detail button open the list.
                        detailButton.setClickable(true);
                        detailButton.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));

                    }
                    // currentProgress equals the scanned total at this point, because the worker
                    // set it just before sending this message; the padding above only touched
                    // garbageSize.
                    CleanGarbageBackScanUtil.getInstance().putTotalSize(currentProgress);
                    changeStatusbarAndToolbarColor();
                    // The circle animation is stopped before its colour is set from level, which
                    // is 2 or 3.
                    scanCircleView.stopAnimWithOrder();
                    scanCircleView.setStopColor(level);

                    // Duration in ms since startScan2 recorded scanStartTime; an automatic scan
                    // and a permission-resumed scan both start there.
                    Long timeEnd = System.currentTimeMillis();
                    PrefsCleanUtil.getInstance().putLong("clean_click_scan_garbage_time", (timeEnd - scanStartTime));
                    HttpClientController.reportUserTimeOperate(timeEnd - scanStartTime, CleanMainFragmentScrollView.class.getSimpleName(), "clean_scan_time");

                    detailButton.setVisibility(View.VISIBLE);
                    FragmentViewPagerMainActivity.skipBackScanResult = false;
                    // Refreshes the clean path database when TimeUtil allows it under the
                    // three-day limit on that key.
                    if (TimeUtil.getShowTimeLimitDay(Constants.CLEAN_UPDATE_DB_TIME, 3)) {
                        HttpClientController.getCleanFilePathDb();
                    }
                    // The report runs on a worker and reads garbageScanController.garbageList, so
                    // it must come after the scan has filled that list.
                    reportGarbageResult();
                    handler.sendEmptyMessage(msgMarketShow); // the market icon shows once a scan finished


                    break;
                case msgScanStart:
                    // The counter starts at 0 B before the controller begins filling garbageSize.
                    garbageSizeText.setText("0");
                    sizeUnitText.setText("B");
                    // scanGarbage is started from the main thread here; startScan created the
                    // controller just before posting this message.
                    if (garbageScanController != null) {
                        garbageScanController.scanGarbage(0);

                    }
                    break;

                case msgScanFinished:

                    // Looks up a url entry for the market icon by a fixed key. A null result
                    // leaves the icon hidden; an entry without an icon url finds the view but
                    // leaves its visibility unchanged.
                    UrlAdInfo.ApkListBean apkListBean = AppUtil.getUrl("5DEC3A76E455F585454CAC21E78AE32");

                    if (apkListBean != null) {
                        // The icon is looked up and given its click listener here, so garbageImage
                        // is only set after the first scan finishes.
                        garbageImage = (ImageView)obtainView(R.id.cleanapp_iv_market);
                        garbageImage.setOnClickListener(this);
   
                        if (!TextUtils.isEmpty(apkListBean.getIcon())) {
                            garbageImage.setVisibility(View.VISIBLE);
                            ImageHelper.displayImageWithNoCacheNoPlaceHolderCallBack(garbageImage, apkListBean.getIcon(), CleanAppApplication.getInstance(), null);
                        }

                    }
                    break;

                case msgShowTextColor:
                    // Clearing this per-user flag is what lets updateHeaderInfo and
                    // refreshSizeViews use the warning colour; on a first visit the entries stay
                    // grey for these five seconds.
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, false);
                    refreshSizeViews();
                    break;
                // Posted by initView's worker after loadApkAdInfo, so apkAdInfo is read here on
                // the main thread.
                case msgGameCenter:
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
                    // The click handler advanced iconIndex before this message was scheduled, so
                    // the next icon's url is read. A url that starts with a comma has index 0 and
                    // sets no image.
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


    /**
     * Besides returning the layout, marks the content as made; lazyLoad needs this flag before it
     * sets bottomAdPending.
     */
    @Override
    public int getContentViewId() {
        cleanFinished = true;
        return R.layout.fragment_main_srcollview;
    }

    /**
     * Binds views and listeners, then defers the ad and scan start. Order matters: both handlers
     * are created first, because the worker task and the decor-view Runnable below post to
     * handler, and the Runnable's steps (float ad, bottom ad, auto scan) need the views found
     * here.
     */
    @Override
    public void initView() {
        autoScanPending = false;

        // Each handler binds to the main looper here, since initView runs on the main thread.
        handler = new DelayedMessageHandler(this);
        garbageStateHandler = new MainMessageHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        cleanIcon = (ImageView) obtainView(R.id.item_shortvideo_img);


        BounceZoomScrollView scrollView = (BounceZoomScrollView) obtainView(R.id.bzsv_main);


        thirdLayout = (RelativeLayout) obtainView(R.id.rl_main_top);
        mainPageLayout = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        animatedLayout = (RelativeLayout) obtainView(R.id.scan_garbage_btn);


        View accelerateLayout = obtainView(R.id.rl_item_main_content_accelerate);
         memoryText = (TextView) obtainView(R.id.tv_item_main_content_accelerate);
         accelerateTitleText = (TextView) obtainView(R.id.tv_item_main_title_accelerate);
         memoryIcon = (ImageView) obtainView(R.id.iv_item_main_pic_accelerate);
         wechatIcon = (ImageView) obtainView(R.id.iv_item_main_pic_wx);
         qqIcon = (ImageView) obtainView(R.id.iv_item_main_pic_qq);
         videoIcon = (ImageView) obtainView(R.id.iv_item_main_pic_big);
         appManagerIcon = (ImageView) obtainView(R.id.iv_item_main_pic_clean);
         picCacheIcon = (ImageView) obtainView(R.id.iv_item_main_pic_cache);
        View bigLayout = obtainView(R.id.rl_item_main_content_big);
         cleanContentLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_clean);
         sizeSuffixText = (TextView) obtainView(R.id.tv_item_main_content_wx);
         fileCountText = (TextView) obtainView(R.id.tv_item_main_content_qq);
         tipText = (TextView) obtainView(R.id.tv_item_main_content_big);
         picCacheText = (TextView) obtainView(R.id.tv_item_main_content_cache);
         gameSpeedText = (TextView) obtainView(R.id.tv_item_main_content_game_speed);


        funContentLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_fun);
        funIcon = (ImageView) obtainView(R.id.iv_item_main_pic_fun);
        funTitleText = (TextView) obtainView(R.id.tv_item_main_title_fun);
        funContentText = (TextView) obtainView(R.id.tv_item_main_content_fun);

        View wxLayout = obtainView(R.id.rl_item_main_content_wx);
         RelativeLayout qqLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_qq);
        View cacheLayout = obtainView(R.id.rl_item_main_content_cache);

        bottomLine = obtainView(R.id.item_cache_dot);
         detailButton = (TextView) obtainView(R.id.tv_main_btn_text);

         gameCenterLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_ttgame);
        gameCenterLayout.setOnClickListener(this);

        RelativeLayout notifyCleanLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_notify_clean);
        notifyCleanLayout.setOnClickListener(this);
        View notifyTopHintView = obtainView(R.id.v_notify_top_hint);

        activeLayout = (LinearLayout) obtainView(R.id.ly_item_main_active);
        activeRedPointText = (TextView) obtainView(R.id.tv_red_point_active);
        activeIcon = (ImageView) obtainView(R.id.iv_item_main_pic_active);
        activeTitleText = (TextView) obtainView(R.id.tv_item_main_title_active);
        activeContentText = (TextView) obtainView(R.id.tv_item_main_content_active);
        ImageView activeGotoIcon = (ImageView) obtainView(R.id.iv_item_main_goto_active);
        activeHintView = obtainView(R.id.v_active_top_hint);
         activeLayout.setOnClickListener(this);
        activeGotoIcon.setOnClickListener(this);
        dayNumText = (TextView) obtainView(R.id.tv_main_bottom_day_num);
        cleanLayout = (RelativeLayout) obtainView(R.id.rl_main_page_number);
         sizeUnitText = (TextView) obtainView(R.id.scan_garbagesize_tv);
         garbageSizeText = (TextView) obtainView(R.id.scan_garbagemb_tv);
         cleanButtonText = (TextView) obtainView(R.id.scan_garbage_detail_tv);
        ImageView notifyCleanIcon = (ImageView) obtainView(R.id.iv_item_main_pic_notify_clean);
         cleanButtonIcon = (ImageView) obtainView(R.id.clean_garbage_img);
         cleanHintText = (TextView) obtainView(R.id.clean_garbage_tv1);

        scanCircleView = (CleanMainScanCircleView) obtainView(R.id.rl_main_top_change_bg);

        headerLayout = (RelativeLayout) obtainView(R.id.rl_main_top_change);
        dividerView = obtainView(R.id.v_placeholder);
        bottomBgView =  obtainView(R.id.v_main_bottom_bg);

        cleanLayout.setOnClickListener(this);
        cleanButtonText.setOnClickListener(this);
        animatedLayout.setOnClickListener(this);
        adImage = (ImageView) obtainView(R.id.iv_main_business);
        adImage.setOnClickListener(this);

        bigLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        cleanContentLayout.setOnClickListener(this);
        funContentLayout.setOnClickListener(this);

        cleanButtonIcon.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        scrollView.setDropRlView(thirdLayout);

        createFadeInAnimator();
        createFadeOutAnimator();
        scrollView.setTvCleanAction(detailButton);
        // The notification clean entry and its top hint are hidden on API levels below 18.
        if (Build.VERSION.SDK_INT < 18) {

            notifyCleanLayout.setVisibility(View.GONE);
            notifyTopHintView.setVisibility(View.GONE);
        }

        // Network work stays off the main thread. The worker only hands its result back by sending
        // msgGameCenter, which fills the fun slot on the main thread.
        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-initView-395--", new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, "wikin", "----mainpage----getCleanFinishMsgSwitchByOnce---");
                HttpClientController.getCleanFinishMsgSwitchByOnce();
                loadApkAdInfo();

                handler.sendEmptyMessage(msgGameCenter);
            }
        });
        // Initial button: blue text and yellow background, with the text left as in the layout,
        // because setCleanButton ignores null text.
        setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), notifyCleanIcon, R.drawable.clean_new_main_page_notify_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), appManagerIcon, R.drawable.clean_new_main_page_app_manager_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), funIcon, R.drawable.clean_new_main_page_game);


        // Controllers are made only when missing, so a second initView reuses them; each one
        // receives this fragment so it can call back into it.
        if (bottomAdController == null) {
            bottomAdController = new BottomAdController();
            bottomAdController.setEntryDownloader(CleanMainFragmentScrollView.this);
        }
        if (activeAdController == null) {
            activeAdController = new ActiveAdController();
            activeAdController.setParentFragment(CleanMainFragmentScrollView.this);

        }
        if (gameAdController == null) {
            gameAdController = new ActiveAdController();
            gameAdController.setParentFragment(CleanMainFragmentScrollView.this);
        }


        // Posted to the decor view so these steps run on the main thread after initView has
        // returned and the layout is attached.
        getActivity().getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                // Days since the stored first-open time; with no stored value the current time is
                // used, which gives 0. Example: first opened four days ago gives 4 and shows "5".
                // A negative value, such as after the clock was set back, shows "0".
                int time = TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong("clean_first_open_app", System.currentTimeMillis()));
                if (time < 0) {
                    dayNumText.setText("0");
                } else {
                    dayNumText.setText((time + 1) + "");
                }

                // The dot is shown while the key keeps its default true.
                if (PrefsCleanUtil.getInstance().getBoolean("first_v123_game", true)) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                if(PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)){
                    cleanContentLayout.setVisibility(View.VISIBLE);
                 }
                if(!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)){
                    funContentLayout.setVisibility(View.GONE);
                 }

                // The game slot shows cached info from prefs at once, then the request below
                // refreshes it; both need the switch and API 21.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ADFloatInfo floatInfo = PrefsCleanUtil.getInstance().getObject("clean_self_ad_" + ActiveAdController.REQUEST_GAME_CENTER, ADFloatInfo.class);
                    if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-run-516-- " + floatInfo.getIconList().get(0).getAdDesc());
                        setGameCenterAppearance(ActiveAdController.REQUEST_GAME_CENTER, floatInfo.getIconList().get(0));
                    }
                }
                requestActiveAd();

                // Automatic scan when the last clean was over 60 s ago and the auto scan switch is
                // on; startScan2 may show the permission dialog instead.
                if (((System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0L)) > 1000 * 60) &&
                        PrefsCleanUtil.getInstance().getBoolean("clean_auto_scan_switch", false)) {
                    autoScanPending = true;
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
                    startScan2();
                }
                // The market request always runs, and its result arrives in requestListener.
                bottomAdController.requesBusinessAd(BottomAdController.REQUEST_TOP_MARKET, requestListener);
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    gameAdController.requesBusinessAd(ActiveAdController.REQUEST_GAME_CENTER, requestListener);
                }

                // The float view is created right after the request is sent; setFloatListeners and
                // updateFloatMoveVisibility both need it to exist.
                requestFloatAd();
                addFloatMoveView();
                setFloatListeners();

                updateFloatMoveVisibility();

                // Shows the next bottom ad or fetches a batch.
                initBottomAd2();
                // The one-time bottom notice; showViewAnim turns this flag off once the notice has
                // been shown.
                if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_show_home_bottom_notice_v130", true)) {
                    showViewAnim();
                }

            }
        });

        // Runs once now with the initial cleanLevel; later level changes call it again.
        changeStatusbarAndToolbarColor();
        // Stretches the header spacer on tall screens.
        adjustHeaderHeight();
    }

    /**
     * The close button sets the closed flag. Once TimeUtil reports a new day for the "activeTime"
     * key the flag is cleared, so a closed active entry comes back a day later. The request only
     * runs while the switch is on and the entry is not closed.
     */
    private void requestActiveAd(){
        if (TimeUtil.getShowTimeLimitDay("activeTime", 1)) {
            PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", false);
        }
        if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
            if (activeAdController != null && !PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false)) {
                activeAdController.requesBusinessAd(BottomAdController.REQUEST_ACTIVE, requestListener);
            }
        }

    }

    /**
     * Creates the 60 dp float view and pins it to the right edge, a third of the way down.
     * Example: on a 1080 x 1920 screen at density 3, the width is 180 px, the left margin 900 and
     * the top margin 640. It also stores the screen size that reportBottomAdExposure uses, and
     * resets "icon_ad" so the first icon starts at index 0.
     */
    private void addFloatMoveView() {
        PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
        floatMoveView = new CleanFloatMoveView(getActivity());
        floatMoveView.requestFocus(0);
        int width = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60.0F);
        floatLayoutParams = new RelativeLayout.LayoutParams(width, width);
        displayHeight = CleanAppApplication.getMetrics().heightPixels;
        displayWidth = CleanAppApplication.getMetrics().widthPixels;

        floatLayoutParams.setMargins(displayWidth - width, displayHeight / 3, 0, 0);

        floatMoveView.setLayoutParams(floatLayoutParams);
        mainPageLayout.addView(floatMoveView);
    }

    /**
     * 只有在记录的日期之后的日子里才显示悬浮图标
     */
    private void updateFloatMoveVisibility() {
        // The close button stores its click time under this key, and changeTimeToDay turns it into
        // a day number, so the icon stays hidden for the rest of that day and returns the next
        // day.
        if (TimeUtil.getTimeByDay() > TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance()
                .getLong(Constants.MOVE_AD + "day_long"))) {
            floatMoveView.setVisibility(View.VISIBLE);
        } else {
            floatMoveView.setVisibility(View.GONE);
        }
    }





    /**
     * Opens a link-type float icon. An entry with mini program data goes out as the open SDK's
     * WXLaunchMiniProgram request. Otherwise source 1 opens the url in an outside browser, and any
     * other value opens it in the in-app web view with share and company extras. A click statistic
     * with action 5 is sent afterwards in every case.
     */
    private void onIconClicked(int source, Context context, ADFloatInfo.IconListBean bean, CleanSelfUserInfo userInfo,
                               int needWXLogin) {
        if (bean != null) {
            if (bean.getWeChatApplet() != null) {
                // Constants.wxAppId identifies the app to the open SDK; the request names the mini
                // program by its raw id.
                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getWeChatApplet().getRawID(); // 填小程序原始id
                if (!TextUtil.isEmpty(bean.getWeChatApplet().getDeeplink())) {
                    req.path = bean.getWeChatApplet().getDeeplink();
                }                          //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } else {
                if (source == 1) {
                    final String action = "android.intent.action.VIEW";
                    Intent intent = new Intent(action);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The url is read through iconIndex; the caller passes the bean at the same
                    // index, so both refer to one entry.
                    intent.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                    startActivity(intent);
                } else {
                    BrowserDataInfo info = new BrowserDataInfo();
                    info.setShowShareIcon(bean.getIsShare());
                    info.setShareTitle(bean.getShareTitle());
                    info.setShareImageUrl(bean.getShareImage());
                    info.setShareDesc(bean.getShareDesc());
                    info.setShareTip(bean.getShareTip());
                    info.setClassCode(bean.getClassCode());
                    info.setInfoId(bean.getId());
                    Intent in = new Intent();
                    in.putExtra("webView", floatInfo.getIconList().get(iconIndex).getWebUrl());
                    in.putExtra("clean_data", info);
                    in.putExtra("clean_browser_company_fullname", bean.getCompanyFullName());
                    in.putExtra("clean_browser_company_shortname", bean.getCompanyShortName());
                    in.putExtra("clean_browser_company_tel", bean.getCompanyTel());
                    in.putExtra("supportDeeplink", true);
                    // needWXLogin is the entry's isNeedLogin value; only 1 asks the browser for a
                    // login step.
                    if (needWXLogin == 1) {
                        in.putExtra("clean_browser_need_wx_login", true);
                    }
                    WebViewLauncher.getInstance().openUrl(getActivity(), in);
                }
            }

            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName(),
                    floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(), 5, "" + floatInfo.getIconList().get(iconIndex).getId(), 0);

        }


    }

    /**
     * Wires up the float view: a long press enters cancel mode, and a click either leaves cancel
     * mode or acts on the current icon. The X button hides the icon until the next day, and focus
     * changes go to the activity's view pager listener.
     */
    private void setFloatListeners() {
        floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
            @Override
            public void isShowCancel(boolean isMove) {
                floatMoveView.setShowCancel(true);
            }
        });

        floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
            @Override
            public void doSomething(boolean islonglinck) {
                // floatClicked is set on every click; only the immediate Wi-Fi download path clears it
                // again.
                floatClicked = true;
           
                    if (floatMoveView.isShowCancel()) {
                        floatMoveView.setShowCancel(false);
                    } else {
                        if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {

                            // The index is read back from prefs so it matches the icon that
                            // requestFloatAd or refreshFloatIcon stored last.
                            iconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
                            final int iconType = floatInfo.getIconList().get(iconIndex).getIconType();
                            final int linkType = floatInfo.getIconList().get(iconIndex).getLinkType();
                            final int isNeedLogin = floatInfo.getIconList().get(iconIndex).getIsNeedLogin();
                            CleanSelfUserInfo userinfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                            final ADFloatInfo.IconListBean iconListBean = floatInfo.getIconList().get(iconIndex);
                            // Counts this click against the url's limit; once the limit is
                            // reached, requestFloatAd and refreshFloatIcon drop the entry.
                            AdLimitManager.getInstance().addUrlToTemp( iconListBean.getWebUrl(),iconListBean.getClickNumLimit());
                            // iconType 1 opens a link, 3 downloads an apk and 4 opens a web view;
                            // any other type does nothing on click.
                            switch (iconType) {
                                case 1:
                                    CleanMainFragmentScrollView.this.onIconClicked(linkType, getActivity(), iconListBean, userinfo, isNeedLogin);
                                  break;
                                case 3:
                                    // Without storage permission the download asks for it and
                                    // this case ends here, so no statistics or rotation happens
                                    // for this click.
                                    if (!downloadEntry(iconListBean)) {
                                        break;
                                    }
                                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName(), floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(), 5, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                                    // Rotate to the next icon and schedule a refresh of the float view
                                    if (floatInfo != null && clickReload) {
                                        // Example: with three icons and iconIndex 2, the index
                                        // becomes 3, wraps to 0 and 0 is stored. The statistic
                                        // that follows uses action 7 for the icon that will be
                                        // shown next.
                                        iconIndex++;
                                        if (iconIndex >= floatInfo.getIconList().size()) {
                                            iconIndex = 0;
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                        } else {
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconIndex);
                                        }
                                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                                floatInfo.getIconList().get(iconIndex).getIconName(),
                                                floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                                        // The worker sleeps 3 s and then posts msgFloatIcon with a
                                        // further 3 s delay, so the float view changes its image
                                        // about six seconds after the click.
                                        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-doSomething-643--", new TimerTask() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(3000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                handler.sendEmptyMessageDelayed(msgFloatIcon, 3000);
                                            }
                                        });
                                    } else {
                                        // Without clickReload the index stays; it is only written
                                        // back, wrapped to 0 if it ran past the list.
                                        if (floatInfo != null && !clickReload) {
                                            if (iconIndex >= floatInfo.getIconList().size()) {
                                                iconIndex = 0;
                                                PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                            } else {
                                                PrefsCleanUtil.getInstance().putInt("icon_ad", iconIndex);
                                            }

                                            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                                    floatInfo.getIconList().get(iconIndex).getIconName(),
                                                    floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                    7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                                        }
                                    }
                                    break;
                                // Web entries open in the in-app web view with deeplinks allowed.
                                case 4:
                                    Intent intent = new Intent();
                                    intent.putExtra("webView", floatInfo.getIconList().get(iconIndex).getWebUrl());
                                    intent.putExtra("supportDeeplink", true);
                                    WebViewLauncher.getInstance().openUrl(getActivity(), intent);
                                    break;


                            }


                        }
                    }
           
            }

        });
        floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
            @Override
            public void xIconClick() {
                UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_homepage_movead_close_click");
                floatMoveView.setVisibility(View.GONE);
                long time=System.currentTimeMillis();
                // updateFloatMoveVisibility compares this click time by day.
                PrefsCleanUtil.getInstance().putLong(Constants.MOVE_AD+"day_long", time);

            }
        });
        // The cast expects the host activity to be FragmentViewPagerMainActivity.
        floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
            @Override
            public void focusenable(boolean b) {
                ((FragmentViewPagerMainActivity) getActivity()).setmViewPagerFocusListenner(b);

            }
        });
    }


    /**
     * Fetches the float icon list and filters it before the first icon is shown. Entries with mini
     * program data either lose that data, when the package is missing, or take their icon and tips
     * from it. Type 4 entries whose wake package is missing are removed, and so are entries at
     * their click limit. Then the first icon is shown and "icon_ad" is reset to 0; if the float
     * view is visible, a display statistic with action 7 is sent.
     */
    private void requestFloatAd() {

        HttpClientController.requesIdentifytAd("cleanmainfloat", new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                floatInfo = (ADFloatInfo) data;
                if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                    // clickReload says whether a click advances to the next icon, initReload whether
                    // a return to the page does.
                    clickReload = floatInfo.getClickReload() == 1;
                    initReload = floatInfo.getInitReload() == 1;
                    // A fresh list always starts at its first icon.
                    iconIndex = 0;
                    List<ADFloatInfo.IconListBean> iconList=new ArrayList<>();
                    for(ADFloatInfo.IconListBean bean:floatInfo.getIconList()){
                        // Without the package checked by name, the mini program data is dropped
                        // and the entry stays as a normal icon.
                        if(bean.getWeChatApplet()!=null&&!AppUtil.hasInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
                            bean.setWeChatApplet(null);
                            continue;
                        }
                        if(bean.getWeChatApplet()!=null&&AppUtil.hasInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
                            // Icon choice: images without a comma are used as they are; images
                            // with a comma, or empty images, fall back to the applet's icon.
                            if (bean.getWeChatApplet().getIcon() != null && !TextUtil.isEmpty(bean.getWeChatApplet().getImages())) {
                                if (!bean.getWeChatApplet().getImages().contains(",")) {
                                    bean.setIcon( bean.getWeChatApplet().getImages());
                                } else {
                                    if (bean.getWeChatApplet().getIcon() != null) {
                                        bean.setIcon( bean.getWeChatApplet().getIcon());
                                       
                                    }
                                }

                            } else {
                                if (bean.getWeChatApplet().getIcon() != null) {
                                    bean.setIcon( bean.getWeChatApplet().getIcon());
                                }
                            }
                            // Tips come from the title when present, otherwise from the name.
                            if (bean.getWeChatApplet().getName() != null && !TextUtil.isEmpty(bean.getWeChatApplet().getTitle())) {
                            
                                   bean.setTips( bean.getWeChatApplet().getTitle());
                            } else {
                                if (bean.getWeChatApplet().getName() != null) {
                                    bean.setTips( bean.getWeChatApplet().getName());
                                }
                            }
                            continue;
                        }
                        // Type 4 entries wake another package. Those whose package is not
                        // installed are collected here and removed after the loop, because
                        // removing from the list during the for-each would throw
                        // ConcurrentModificationException.
                        if (bean.getIconType() == 4) {
                            if(!AppUtil.hasInstalled(bean.getWakePackname())){
                                iconList.add(bean);
                            }

                        }

                    }
                    if(iconList.size()>0){
                        floatInfo.getIconList().removeAll(iconList);
                    }
                    // Drop icons whose url already reached its click limit
                    for ( int x = 0; x < floatInfo.getIconList().size(); x++) {
                        // Stepping x back after a removal checks the element that moved into x.
                        // Example: in [a, b, c] with a at its limit, index 0 is removed and x
                        // becomes -1, then 0, which is now b.
                        if (AdLimitManager.getInstance().checkUrlLimt(floatInfo.getIconList().get(x).getWebUrl(),floatInfo.getIconList().get(x).getClickNumLimit())) {
                            floatInfo.getIconList().remove(x);
                            x--;
                        }
                    }
                    // The list can be empty after filtering; then nothing is shown and the float
                    // view keeps whatever image and visibility it had.
                    if (floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                        String localUrl = floatInfo.getIconList().get(0).getIcon();
                        if (!TextUtil.isEmpty(localUrl) && localUrl.contains(",")) {
                            int due = localUrl.indexOf(",");
                            if (due > 0) {
                                localUrl = localUrl.substring(0, due);
                                floatMoveView.setImageResorce(localUrl);

                            }
                        } else {
                            floatMoveView.setImageResorce(localUrl);

                        }
                        PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                        // Only a visible float view counts as shown.
                        if (floatMoveView.getVisibility() == View.VISIBLE) {
                            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                    floatInfo.getIconList().get(iconIndex).getIconName() + "",
                                    floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "",
                                    7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
                        }
                    }
              
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCache) {
                if (floatMoveView != null) {
                    floatMoveView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Registers for EventBus (onDestroy unregisters), starts the one-shot location report, then
     * drives the state machine. The completed switch is cleared when the last clean was not today.
     * While the switch is false the machine runs through all five states in order; onGarCleanUp
     * sets it true again, so once finished the sequence does not run again that day.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        reportLocationBelowTarget23();
        long lastCleanGarbageTime = PrefsCleanUtil.getInstance().getLong(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_LASTTIME, 0);
        Logger.i(Logger.TAG, "hanlei", "CleanMainFragmentScrollView-initData--cleaning_completed--LastTime " + lastCleanGarbageTime / 1000);
        // isJudgetoDay takes a formatted date string, so the stored millisecond time is formatted
        // first; a stored 0 means no clean was ever recorded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastCleanDate = format.format(new Date(lastCleanGarbageTime));
        if (lastCleanGarbageTime == 0 || !TimeUtil.isJudgetoDay(lastCleanDate)) {
            PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, false);
        }
        garbageStateMachine = new GarbageStateMachine();
        garbageStateMachine.setOnGarbageStateListener(this);
        Logger.i(Logger.TAG, "hanlei", "CleanMainFragmentScrollView-initData-current-state " + garbageStateMachine.isGarNotScannedState());
        if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, false)) {
            // Builds a random list of 6 to 9 check items for this run.
            getGarbageCombinationMode(true);
            garbageStateMachine.garNotScanned();
            garbageStateMachine.garScanning();
            garbageStateMachine.garScanCompleted();
            garbageStateMachine.garCleaningUp();
            garbageStateMachine.garCleanUp();
        }

    }


    @Override
    public void onGarNotScanned() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarNotScanned enter");
        // The not-scanned label is queued 2000 ms later; onGarScanning explains the timing of the
        // labels after it.
        garbageStateHandler.sendEmptyMessageDelayed(msgUnscanned, 2000);
    }

    @Override
    public void onGarScanning() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarScanning enter");
        // The machine tells each state 2000 ms after the one before, and the same delay here
        // shows its label, so each state stays visible before the next one.
        garbageStateHandler.sendEmptyMessageDelayed(msgScanning, 2000);
    }

    @Override
    public void onGarScanCompleted() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarScanCompleted enter");
        garbageStateHandler.sendEmptyMessageDelayed(msgScanFinished, 2000);
    }

    @Override
    public void onGarCleaningUp() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarCleaningUp enter");
        garbageStateHandler.sendEmptyMessageDelayed(msgCleaning, 2000);
    }

    @Override
    public void onGarCleanUp() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarCleanUp enter");
        garbageStateHandler.sendEmptyMessageDelayed(msgCleanFinished, 2000);
        // Setting the switch and the time closes the cycle: onClick's scan buttons only act while
        // the switch is true, and initData clears it again when the stored time is not today.
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, true);
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_LASTTIME, System.currentTimeMillis());
    }


    /**
     * 随机组合垃圾清理列表：每组必取一项，再从剩余项中随机补足，
     * state 为 true 时共 6~9 项，否则共 3~5 项
     */
    private ArrayList<String> getGarbageCombinationMode(boolean state) {

        //主要用于存储最终返回结果的集合
        ArrayList<String> processingReturnList = new ArrayList<String>();

        //三组候选条目
        ArrayList<String> groupOneArray = new ArrayList<String>();
        ArrayList<String> groupTwoArray = new ArrayList<String>();
        ArrayList<String> groupThreeArray = new ArrayList<String>();
        //存储前面未取到的列表中的元素
        ArrayList<String> groupArrayList = new ArrayList<String>();

        groupOneArray.add("系统漏洞监测");
        groupOneArray.add("网络环境监测");
        groupOneArray.add("手机IP保护");
        groupOneArray.add("网址安全保护");

        groupTwoArray.add("后台运行优化");
        groupTwoArray.add("应用自启动优化");
        groupTwoArray.add("关联启动检查");
        groupTwoArray.add("网络性能优化");

        groupThreeArray.add("系统内存优化");
        groupThreeArray.add("系统配置优化");
        groupThreeArray.add("系统异常检测");
        groupThreeArray.add("系统防护加固");

        // Example: state true gives nextInt(4) + 6, so 6 to 9 items; false gives nextInt(3) + 3,
        // so 3 to 5. Each group of four gives one item first, which leaves nine in the pool for
        // the extra picks.
        int randNum;
        if (state) {
            randNum = new Random().nextInt(4) + 6;
        } else {
            randNum = new Random().nextInt(3) + 3;
        }
        //先确定每组必然取到的一个元素
        processingReturnList.add(randomlyRemoveOne(groupOneArray));
        processingReturnList.add(randomlyRemoveOne(groupTwoArray));
        processingReturnList.add(randomlyRemoveOne(groupThreeArray));

        groupArrayList.addAll(groupOneArray);
        groupArrayList.addAll(groupTwoArray);
        groupArrayList.addAll(groupThreeArray);

        //然后再取剩余列表的数量
        Logger.i(Logger.TAG, "hanlei", "getGarbageCombinationMode randNum = " + randNum);
        // randNum is at least 3, so with 3 the loop is skipped. At most six extra picks are drawn
        // from the nine left, so the pool never runs empty. Example: randNum 7 adds four random
        // pool items to the three fixed ones.
        if (randNum - 3 > 0) {
            for (int i = 0; i < randNum - 3; i++) {
                int remove = new Random().nextInt(groupArrayList.size());
                String dd = groupArrayList.remove(remove);
                Logger.i(Logger.TAG, "hanlei", "getGarbageCombinationMode list dd= " + dd + " and value= " + groupArrayList.size());
                processingReturnList.add(dd);
            }
        }

        for (int i = 0; i < processingReturnList.size(); i++) {
            Logger.i(Logger.TAG, "hanlei", "getGarbageCombinationMode processingReturnList= " + i + " = " + processingReturnList.get(i));
        }

        return processingReturnList;

    }

    /**
     * Removes and returns a random element, so the caller's list shrinks by one; a null or empty
     * list gives null.
     */
    private String randomlyRemoveOne(ArrayList<String> groupOneArray) {
        String removeone = null;
        if (groupOneArray == null || groupOneArray.size() == 0) {

        } else {
            int randomRemove = new Random().nextInt(groupOneArray.size());
            removeone = groupOneArray.remove(randomRemove);
            Logger.i(Logger.TAG, "hanlei", "getGarbageCombinationMode randomlyRemoveOne removevalue = " + randomRemove + " removename= " + removeone);
        }

        return removeone;
    }

    /**
     * Handles the pager switching to or away from this page. When the page becomes visible while
     * resumed, a return after onPause refreshes the float icon and each ad slot and clears
     * pageLeft; otherwise the market image and the float icon, if visible, are only reported as
     * shown. Then a pending bottom ad is shown or fetched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            // pageLeft is set in onPause. It means we are coming back to this page, so ad views
            // are refreshed rather than merely reported as shown.
            if (pageLeft) {
                // false marks a return to the page, so the icon rotates only when initReload is
                // set.
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    refreshFloatIcon(false);
                }

                if (bottomAdController != null && adTitle != null && adImage.getVisibility() == View.VISIBLE) {
                    bottomAdController.dealBusinessAdShowStatus(false, BottomAdController.REQUEST_TOP_MARKET, adImage, adTitle, resLoadListener);
                    bottomAdController.setViewStatues(true, adImage, adTitle);
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false) && activeAdController != null && !PrefsCleanUtil.getInstance()
                        .getBoolean(
                                "clean_close_active_key",
                                false)
                        ) {
                    activeAdController.dealBusinessAdShowStatus(false, BottomAdController.REQUEST_ACTIVE);
                    activeAdController.setViewStatues(true);
                }

                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= 21
                        && gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                    gameAdController.dealBusinessAdShowStatus(false, ActiveAdController.REQUEST_GAME_CENTER);
                    gameAdController.setViewStatues(true);
                }

                pageLeft = false;
            } else {
                if (bottomAdController != null && adImage.getVisibility() == View.VISIBLE) {

                    bottomAdController.ShowAdEvent(BottomAdController.REQUEST_TOP_MARKET);
                }
                // The bounds check keeps the report from using an index left over from a longer
                // list.
                if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0 && iconIndex < floatInfo.getIconList().size() && floatMoveView.getVisibility()
                        == View.VISIBLE) {
                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getIconName(), ""
                            + floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconIndex)
                            .getId(), 0);

                }
            }

        }
        // Runs on every call, with either argument, as long as the page is the visible one and
        // lazyLoad has set the pending flag.
        if (bottomAdPending && getUserVisibleHint()) {
            initBottomAd2();
        }
    }

    @Override
    public void onPause() {
        // Marks the page as left, so the next visible resume refreshes the ads instead of only
        // reporting them.
        pageLeft = true;
        if (bottomAdController != null && adImage != null && adTitle != null && adImage.getVisibility() == View.VISIBLE) {
            if (adCloseButton != null) {
                adCloseButton.setVisibility(View.GONE);
            }
            if (adCloseLayout != null) {
                adCloseLayout.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A scan is resumed here only if this page's activity is in front and the permission dialog
        // was shown and is closed again. permissionDialogShown is cleared first, so the scan starts once.
        if (AppManager.getAppManager().currentActivity() != null && FragmentViewPagerMainActivity.class.getSimpleName().equals(AppManager.getAppManager().currentActivity().getClass().getSimpleName()) && permissionDialogShown && (permissionDialog == null || !permissionDialog.isShowing())) {
            permissionDialogShown = false;
            scanAfterPermission();
        }

        // Ads are refreshed only when this is the page on screen and onPause has run since the
        // last refresh.
        if (getUserVisibleHint()) {
            if (pageLeft) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    // The pending floatClicked value is passed on and then reset, so the icon refresh
                    // uses it only once.
                    refreshFloatIcon(floatClicked);
                    floatClicked = false;
                }
                if (bottomAdController != null && adImage != null && adImage.getVisibility() == View.VISIBLE) {
                    bottomAdController.dealBusinessAdShowStatus(false, BottomAdController.REQUEST_TOP_MARKET, adImage, adTitle, resLoadListener);
                    bottomAdController.setViewStatues(true, adImage, adTitle);
                }
                if (bottomAdController != null) {
                    bottomAdController.setViewStatues(true, adImage, adTitle);
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false) && activeAdController != null && !PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false) && activeLayout.getVisibility() == View.VISIBLE) {
                    activeAdController.dealBusinessAdShowStatus(false, BottomAdController.REQUEST_ACTIVE);
                    activeAdController.setViewStatues(true);
                }

                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= 21
                        && gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                    gameAdController.dealBusinessAdShowStatus(false, ActiveAdController.REQUEST_GAME_CENTER);
                    gameAdController.setViewStatues(true);
                }

                pageLeft = false;
                if (bottomAdPending) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onResume-1066-- initBottomAd()");
                    initBottomAd2();
                }
            }
        }
        updateHeaderInfo();
        // A sticky clean result posted while the page was away is taken off the bus and handled
        // here, so it is applied once on return.
        Object stickyEvent = EventBus.getDefault().removeStickyEvent(CleanEventBusEntity.class);
        if (stickyEvent instanceof CleanEventBusEntity) {
            onEventMainThread((CleanEventBusEntity) stickyEvent);
        }
    }

    /**
     * Refreshes the header and the entry texts from prefs each time the page resumes. The header
     * branch runs only while garbageSize is 0, that is, while no scan result is on screen. Each
     * entry then reads its stored size and picks grey or the warning colour; the first-visit grey
     * lasts until msgShowTextColor arrives five seconds later.
     */
    private void updateHeaderInfo() {
        if (getActivity() == null) {
            return;
        }

        int lastClickCleanBtnDay = PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0);
        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-resetColor-1139--"+lastClickCleanBtnDay);

        if (garbageSize == 0) {
            // Example of the branch order: a clean less than 10 minutes ago wins and shows the
            // tick (state 2). Otherwise, with the last clean-button day at 100, day 103 or later
            // gives the red phone (state 3) and day 101 or 102 the trash (state 1). On day 100 the
            // tick shows once if showCleanedTick is set, else the plain phone (state 0).
            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0) < 60 * 10 * 1000) {
                setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                cleanLevel = LEVEL_NORMAL;
                garbageState = 2;
                cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
            } else if (lastClickCleanBtnDay > 0 && TimeUtil.getTimeByDay() >= lastClickCleanBtnDay + 3) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-resetColor-1144--");
                setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_phone_skin));
                setCleanButton(-1, null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                changeStatusbarAndToolbarColor();
                garbageState = 3;
                cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
                cleanLevel = LEVEL_NORMAL;
            } else if (TimeUtil.getTimeByDay() > lastClickCleanBtnDay) {
                setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin));
                cleanLevel = LEVEL_NORMAL;
                garbageState = 1;
            } else {
                // showCleanedTick is a one-shot flag; it is cleared here, so only the first resume
                // after it is set shows the tick.
                if (CleanAppApplication.showCleanedTick) {
                    CleanAppApplication.showCleanedTick = false;
                    setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    cleanLevel = LEVEL_NORMAL;
                    garbageState = 2;
                    cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
                } else {
                    setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
                    cleanLevel = LEVEL_NORMAL;
                    garbageState = 0;
                    cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
                }
            }
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
            changeStatusbarAndToolbarColor();
        }

        /**
         * 刷新一键加速的待优化项
         */
        int memoryRecord = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        memoryPercent = memoryRecord;
        // A stored 0 leaves the memory text as it was. From 60% up the text takes the warning
        // colour, but only after the first-visit flag has been cleared.
        if (memoryRecord > 0) {
            memoryText.setText("内存占用" + memoryRecord + "%");
            if (memoryRecord >= 60) {
                // While the per-user first-visit flag is true the warning is delayed: grey now,
                // then msgShowTextColor clears the flag five seconds later and refreshSizeViews
                // recolours.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                    handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
                    memoryText.setTextColor(0xff999999);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_black);
                } else {
                    memoryText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                        ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_yellow);
                    }
                }
            } else {
                handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
                memoryText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_black);
            }
        }

        /**
         * 刷新微信专清的待优化项
         */
        long wxTotalSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0);
        if (wxTotalSize > 0) {
            if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                sizeSuffixText.setText("可释放" + AppUtil.formetFileSize(wxTotalSize, false));
            } else {
                sizeSuffixText.setText("立即清理，可节省" + AppUtil.formetFileSize(wxTotalSize, false) + "空间");
            }
        } else {
            sizeSuffixText.setText(CleanAppApplication.getInstance().getString(R.string.clean_wx_chat_fast));
        }

        // >> 20 gives whole megabytes, so only 51 MB and above count; 50.9 MB becomes 50 and stays
        // grey.
        if ((wxTotalSize >> 20) > 50) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
                sizeSuffixText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_black);
            } else {
                sizeSuffixText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
            sizeSuffixText.setTextColor(0xff999999);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_black);
        }

        /**
         * 刷新QQ专清的待优化项
         */
        long qqTotalSize = PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0);
        if (qqTotalSize > 0) {
            fileCountText.setText("清理垃圾，释放" + AppUtil.formetFileSize(qqTotalSize, false) + "空间");
        } else {
            fileCountText.setText("清理垃圾，释放更多空间");
        }

        // Same 50 MB rule as the wx entry.
        if ((qqTotalSize >> 20) > 50) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
                fileCountText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_black);
            } else {
                fileCountText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_yellow);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
            fileCountText.setTextColor(0xff999999);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_black);
        }

        /**
         * 刷新短视频专清的待优化项
         */
        long videoTotalSize = PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0);
        if (videoTotalSize > 0) {
            if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                tipText.setText("可释放" + AppUtil.formetFileSize(videoTotalSize, false));
            } else {
                tipText.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean) + AppUtil.formetFileSize(videoTotalSize, false));
            }
        } else {
            tipText.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean));
        }

        // The short video entry warns from 6 whole megabytes, that is above 5 MB.
        if ((videoTotalSize >> 20) > 5) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
                tipText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
            } else {
                tipText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_yellow);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
            tipText.setTextColor(0xff999999);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
        }

        /**
         * 刷新图片缓存的待优化项
         */
        long cachePicTotalSize = PrefsCleanUtil.getInstance().getLong("clean_pic_cache_size", 0);
        long cachePicCount = PrefsCleanUtil.getInstance().getInt("clean_pic_cache_count", 0);
        // 10485760 bytes is 10 MB; the picture cache warns above it.
        if (cachePicTotalSize > 10485760L) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(msgShowTextColor, 5000);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_black);
                picCacheText.setTextColor(0xff999999);
            } else {
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_yellow);
                }
                picCacheText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
            }
        } else {
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_black);
            picCacheText.setTextColor(0xff999999);
        }
        // The count fills the placeholder of the tip string.
        if (cachePicCount > 0) {
            picCacheText.setText(getResources().getString(R.string.clean_home_pic_cache_count_tip, cachePicCount));
        } else {
            picCacheText.setText(R.string.clean_pic_cache_fast);
        }

        /**
         * 刷新游戏加速的待优化项
         */
        boolean isGameFastTiming = (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time") < 2 * 60 * 60 * 1000);
        // Within 2 hours of the last super speed-up the text is grey; otherwise it takes the
        // warning colour.
        if (!isGameFastTiming) {
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
        } else {
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
        }

        // Seeded with the current time; about half the resumes show a random percentage and the
        // rest the fixed string.
        Random random = new Random(System.currentTimeMillis());
        int random_0_1 = random.nextInt(2);// 返回一个[0，2)区间的随机数
        if (random_0_1 == 0) {

            int random_38_64 = random.nextInt(27) + 38;// 返回一个[38，65)区间的随机数
            gameSpeedText.setText("加速成功，可提速" + random_38_64 + "%");
        } else {
            gameSpeedText.setText(R.string.main_game_speed_des1);
        }
    }

    /**
     * Marks the bottom ad as pending the first time the page is visible after its content was
     * made. Nothing in this class sets the flag back, so from then on setUserVisibleHint and
     * onResume after leaving keep calling initBottomAd2.
     */
    @Override
    protected void lazyLoad() {

        if (cleanFinished && isVisible && !bottomAdPending) {
            bottomAdPending = true;

        }
    }

    /**
     * Returns false, so this page does not consume the back press.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Starts the real scan after startScan2 has reset the display. The click counter and click
     * time go to prefs, and the static stop flag is cleared so the progress worker runs. scanning
     * is set before the worker starts, so its loop sees true.
     */
    private void startScan() {
        PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putInt("clean_click_sacn_btn_number", PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);

        FragmentViewPagerMainActivity.scanStopped = false;
        garbageSize = 0;

        setCleanButton(-1, getResources().getString(R.string.clean_stop_clean), null);
        // The controller is passed this fragment twice, as the listeners for its callbacks, and is
        // kept for later scans.
        if (garbageScanController == null) {
            garbageScanController = new GarbageScanController(getActivity(), this, this);
        }
        // The scan itself starts on the main thread when handler handles msgScanStart.
        handler.sendEmptyMessage(msgScanStart);
        scanning = true;
        startProgressAnimation();
    }

    /**
     * Counting animation on a worker. Each pass takes garbageSize as its target and moves
     * currentProgress toward it in up to 39 steps of one fortieth of the gap, one every 50 ms,
     * then jumps to the target; passes repeat while scanning holds. After scanOver, 19 steps of
     * one twentieth close the gap every 30 ms, the exact total is sent, and msgGarbageBackFinish
     * follows 50 ms later.
     */
    private void startProgressAnimation() {
        ThreadTaskUtil.executeNormalTask("-mainpage_showNumber-", new Runnable() {
            @Override
            public void run() {
                // Gives the controller half a second to add sizes before the first pass.
                SystemClock.sleep(500);

                // 扫描期间分步递增显示的垃圾大小
                while (scanning) {

                    long targetSize = garbageSize;
                    long remainSize = targetSize - currentProgress;
                    // Example: target 40,000,000 with 0 shown gives steps of 1,000,000; 39 steps
                    // reach 39,000,000 in about two seconds, then the jump sets 40,000,000. A gap
                    // under 440 bytes gives a step of 10 or less, so the value jumps straight to
                    // the target.
                    long perSize = garbageSize - currentProgress > 0 ? remainSize / 40 : 0;
                    for (int i = 39; i > 0; i--) {
                        if (perSize > 10) {
                            // The stop flag ends both loops, but the closing steps below still
                            // run, so the final total and msgGarbageBackFinish are still sent.
                            if (FragmentViewPagerMainActivity.scanStopped) {
                                break;
                            }
                            currentProgress += perSize;
                            Message msg = handler.obtainMessage();
                            msg.what = msgSizeUpdate;
                            msg.obj = currentProgress;
                            handler.sendMessage(msg);
                            SystemClock.sleep(50);
                        } else {
                            break;
                        }

                    }

                    if (FragmentViewPagerMainActivity.scanStopped) {
                        break;
                    } else {
                        currentProgress = targetSize;
                        Message msg = handler.obtainMessage();
                        msg.what = msgSizeUpdate;
                        msg.obj = currentProgress;
                        handler.sendMessage(msg);
                        SystemClock.sleep(50);
                    }
                }
                long remainSize = garbageSize - currentProgress;
                // After the loop the shown value usually already equals garbageSize; a zero or
                // negative gap gives steps of 0, so these ticks repeat the same number.
                long perSize = remainSize > 0 ? remainSize / 20 : 0;
                for (int i = 19; i > 0; i--) {
                    currentProgress += perSize;
                    Message msg = handler.obtainMessage();
                    msg.what = msgSizeUpdate;
                    msg.obj = currentProgress;
                    handler.sendMessage(msg);
                    SystemClock.sleep(30);


                }


                // Sets the exact total, so rounding in the steps leaves no difference.
                currentProgress = garbageSize;
                Message msg = handler.obtainMessage();
                msg.what = msgSizeUpdate;
                msg.obj = currentProgress;
                handler.sendMessage(msg);


                handler.sendEmptyMessageDelayed(msgGarbageBackFinish, 50);
                // getActivity() is called inside that method's try block, so a detached fragment
                // only causes a caught exception.
                sendSdcardScanFileBroadcast(getActivity());


            }
        });
    }

    /**
     * Handles a clean-finished result from EventBus, including the sticky copy that onResume
     * replays. Only a garbage clean that came from the clean-finish flow switches the header to
     * its finished look and stores the clean time that updateHeaderInfo uses for its 10-minute
     * tick.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        // Removing the sticky copy first keeps onResume from handling the same event again.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onEventMainThread-1435-- " + event.getKey());

            if (event.getIntent() != null && event.getIntent().getExtras() != null) {
                String comeFrom = event.getIntent().getExtras().getString("clean_comefrom", "");
                String content = event.getIntent().getExtras().getString("clean_content", "");
                if ("clean_comefrom_clean_finish".equals(comeFrom)) {
                    if ("clean_content_garbageClean".equals(content)) {
                        showCleanFinishedState();
                        if (FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                            setCleanButton(getResources().getColor(R.color.clean_theme_color), getResources().getString(R.string.scan_garbage), null);
                        }
                        PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                        // This key also shows the green button for 60 s; removeCallbacks keeps
                        // only one pending reset.
                        if ("main_show_green_btn".equals(event.getKey())) {
                            setCleanButton(-1, getResources().getString(R.string.scan_garbage), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                            handler.removeCallbacks(delayedTask);
                            handler.postDelayed(delayedTask, 60000L);
                        }
                    }

                }
            }
        }


    }

    /**
     * Shows the cleaned header: circle animations stopped, size row hidden, tick icon and blue
     * colours. The hint depends on the stored clean-button day. If it is unset (0), today is
     * stored and the second phrase shows; if it is today, today's total shows when there is one;
     * any other day shows the first phrase.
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
        cleanLevel = LEVEL_NORMAL;
        changeStatusbarAndToolbarColor();

        if (PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {

            PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
            cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));


        } else if (TimeUtil.getTimeByDay() == PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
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
     * A new total from elsewhere replaces garbageSize and recolours the header: under 300 MB blue,
     * 300 to 600 MB orange, above 600 MB red, in whole megabytes from >> 20. Example: 700 MB gives
     * 700, so red, LEVEL_DANGER and circle colour 3. A total of 0 switches to the cleaned look and
     * the scan label.
     */
    public void onEventMainThread(CleanGarbageSizeInfo clearGarbageInfo) {
        garbageSize = clearGarbageInfo.getGarbageSize();
        int circleColor = 2;


        if (garbageSize != 0) {
            // thresholds are in MB
            if ((garbageSize >> 20) < 300) {
                setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
                cleanLevel = LEVEL_NORMAL;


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
                cleanLevel = LEVEL_DANGER;
                circleColor = 3;


            }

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
     * Keeps the controller's result list in step with changes made elsewhere. Entries match on
     * garbage type and app name; a removed result deletes the entry, and any other result replaces
     * it in place.
     */
    public void onEventMainThread(OnelevelGarbageInfo result) {
        if (garbageScanController != null) {
            for (int i = 0; i < garbageScanController.garbageList.size(); i++) {
                OnelevelGarbageInfo info = garbageScanController.garbageList.get(i);

                if (info.getGarbagetype().equals(result.getGarbagetype()) && info.getAppGarbageName().equals(result.getAppGarbageName())) {
                    if (result.isRemoved()) {
                        garbageScanController.garbageList.remove(info);
                        i--; // step back, so the entry moved into this index is checked too

                    } else {
                        garbageScanController.garbageList.set(i, result);
                    }
                }

            }

        }
    }




    /**
     * Unregisters the EventBus subscription from initData, clears the queue of handler, drops the
     * market and active controllers, stops the circle animation and releases the scan controller.
     */
    @Override
    public void onDestroy() {


        EventBus.getDefault().unregister(this);
        // Pending delayed work holds the fragment, so it goes with the page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (bottomAdController != null) {
            bottomAdController = null;
        }
        if (activeAdController != null) {
            activeAdController = null;
        }

        if (scanCircleView != null) {
            scanCircleView.stopAllAnim();
        }
        // The scan controller is released but the field is kept, so the garbage handler above still
        // null-checks it.
        if (garbageScanController != null) {
            garbageScanController.release();
        }

        super.onDestroy();
    }

    /**
     * Runs on initView's worker. Without a network apkAdInfo keeps its old value, which is null on
     * the first load.
     */
    private void loadApkAdInfo() {
        if (NetworkUtil.hasNetWork()) {
            apkAdInfo = AppUtil.getUrl("6C84B603F86F4213427BCC9141D818E");
        }
    }

    /**
     * No-op: the page does not use this AdCallback notification.
     */
    @Override
    public void ADonSuccessShowView(int statusBarHeight) {
    }

    @Override
    public void ADonFailedHideView(int statusBarHeight) {
    }

    @Override
    public void ADonDismissHideView(int statusBarHeight) {
    }

    /**
     * Entry point of an ad request answer from AdManager. When an ad should show, the old batches
     * are cleared and adCount is reset. Resources 2, 4 and 10 are then passed to AdManager.showAd,
     * which answers through the typed request callbacks below; any other resource stops here.
     */
    @Override
    public void IsADShow(boolean isADshow, AdControllerInfo ad) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-IsADShow-1331-- " + isADshow);
        if (isADshow&&ad!=null&&ad.getDetail()!=null) {
            nativeAds = null;
            gdtAds = null;
            ttNativeAds = null;
            adControllerInfo = ad;
            adCount = 0;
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
        // Accepted only on success, with a resource other than 1, a common switch present and a
        // non-empty list; the ads code then selects the slot, either the top bar card or the
        // bottom ad.
        if (isBaiduAdRequestSuccess && adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null && res != null && res.size() > 0) {
            if ("clean_main_topbar_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                showAdCard(true, res, null, adControllerInfo, cleanState);
            } else if ("clean_main_page_bottom_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                // -1 because showBottomAd increments first, so item 0 shows.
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
        // TTNativeAd batches only serve the bottom ad.
        if (success && adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null && res != null && res.size() > 0) {
            if ("clean_main_page_bottom_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                adIndex = -1;
                ttNativeAds = res;
                adCount = res.size();
                showBottomAd();
            }
        }
    }

    /**
     * No-op: media and template ad results are not used on this page.
     */
    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> res, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> res, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> res, AdControllerInfo adControllerInfo) {
    }

    /**
     * Advances the bottom ad. When no batch exists or the last item is already on screen, a new
     * batch is requested through AdManager; otherwise the next item shows. Example: adCount 3 and
     * adIndex 1 show item 2; on the next call adIndex 2 equals adCount - 1, so a new batch is
     * requested.
     */
    private void initBottomAd2() {
        if (adCount == 0 || adIndex >= adCount - 1) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-initBottomAd-1434-- 重新请求" + adCount + "   " + adIndex);
            AdManager.getInstance().isShowAd("clean_main_page_bottom_ad", null, this);
        } else {
            showBottomAd();
        }
    }


    /**
     * Shows item adIndex + 1 of the current batch in the bottom card. The lists are checked in the
     * order NativeResponse, NativeUnifiedADData, TTNativeAd. Each fills the title (description
     * first, then title), the button text by download type, the picture (image first, then icon),
     * the source logo and click reporting. The caller must keep adIndex + 1 inside the batch, as
     * initBottomAd2 does.
     */
    private void showBottomAd() {

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-showBottomAd-1530-- 刷新广告"+adCount+"   "+adIndex);



        if (getActivity() != null && !getActivity().isFinishing()) {

            // A new ad on screen needs its own exposure report.
            bottomAdReported = false;
            adIndex += 1;
            // The stub exists only until its first inflate, so later calls skip inflation and
            // reuse the inflated views by id.
            ViewStub viewStub = (ViewStub) obtainView(R.id.rl_top_ad);

            View layout = obtainView(R.id.rl_main_page_bottom_ad);
            layout.setVisibility(View.VISIBLE);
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
                            // The SDK handles the click first; then the click is reported with
                            // this batch's ad detail.
                            nativeAd.handleClick(v);
                            //百度广告点击上报
                            HttpClientController.adClickReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(), adControllerInfo.getDetail(), null);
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

                        // Only bottomAdLayout is passed as clickable; the SDK reports clicks back
                        // through onADClicked.
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(bottomAdLayout);

                        // Layout params passed to bindAdToView for the SDK's own logo view, here
                        // zero-sized at the bottom right.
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
                                HttpClientController.adClickReport(null, data.getTitle(), data.getDesc(), adControllerInfo.getDetail(), null);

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

                if (!ttNativeAd.getImageList().isEmpty() && !TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, ttNativeAd.getImageList().get(0).getImageUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
                } else if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    ImageHelper.displayImage(advertiseDetailImg, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());

                }

                // bottomAdLayout is registered both as the container and as the clickable view.
                ttNativeAd.registerViewForInteraction(bottomAdLayout, bottomAdLayout, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        //头条上报
                        HttpClientController.adClickReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), adControllerInfo.getDetail(), null);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });

                advertiseLogoImg.setImageResource(R.drawable.clean_toutiao_logo);
            }

            // This runs right after binding. If the ad is not yet inside the visible area, nothing
            // is sent and bottomAdReported stays false for a later call.
            reportBottomAdExposure();

        }
    }


    /**
     * 广告曝光上报
     */
    private void reportBottomAdExposure() {
        // The exposure check runs after each showBottomAd and on every scroll. The flag limits it
        // to one report per ad, and a missing layout means no ad has been shown yet.
        if (bottomAdReported || bottomAdLayout == null) {
            return;
        }

        int[] location = new int[2];
        bottomAdLayout.getLocationOnScreen(location);
        // The ad counts as seen only when its top on screen is above displayHeight minus 52dp. For
        // example, with displayHeight 1920 and a density of 3, 52dp is 156px, so the top must be
        // below 1764px.
        if (displayHeight - com.agg.next.common.commonutils.DisplayUtil.dp2px(CleanAppApplication.getInstance(), 52.0f) - location[1] > 0) {


            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-reportAdExperted-1636-- 上报主页底部广告展示");

            // IsADShow clears all three lists before a request and each result callback sets only
            // its own, so the order of these checks does not change which list is read.
            if (ttNativeAds != null) {
                HttpClientController.adShowReport(null, ttNativeAds.get(adIndex).getTitle(), ttNativeAds.get(adIndex).getDescription(), adControllerInfo.getDetail(), null);
            } else if (nativeAds != null) {
                // A NativeResponse also needs recordImpression on the view in addition to the
                // report.
                nativeAds.get(adIndex).recordImpression(bottomAdLayout);
                HttpClientController.adShowReport(nativeAds.get(adIndex).getAppPackage(), nativeAds.get(adIndex).getTitle(), nativeAds.get(adIndex).getDesc(), adControllerInfo.getDetail(), null);
            } else if (gdtAds != null) {
                HttpClientController.adShowReport(null, gdtAds.get(adIndex).getTitle(), gdtAds.get(adIndex).getDesc(), adControllerInfo.getDetail(), null);
            }

            bottomAdReported = true;

        }


    }


    /**
     * Runs 2 s later on handler if the page is still attached and visible. On the first time only,
     * the bottom notice stub is inflated and faded in, then faded out after another 6 s unless it
     * is already hidden. If the market icon is visible, its shake animation also starts.
     */
    public void showViewAnim() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {//延迟执行
                if (getActivity() == null || !getUserVisibleHint()) {
                    return;
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_show_notify_down", true)) {
                    ViewStub viewStub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_buttom_view);
                    if (viewStub != null) {
                        viewStub.inflate();
                        bottomNoticeLayout = (RelativeLayout) obtainView(R.id.rl_main_fragment_buttom_message);
                        if (bottomNoticeLayout != null) {

                            // Clearing both flags here, once the layout exists, is what stops
                            // initView and this Runnable from showing the notice again.
                            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_show_home_bottom_notice_v130", false);

                            PrefsCleanUtil.getInstance().putBoolean("clean_first_in_show_notify_down", false);
                            showView(bottomNoticeLayout);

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

                // garbageImage is null until the first scan finishes, so an early run skips the
                // shake.
                if (garbageImage != null && garbageImage.getVisibility() == View.VISIBLE) {
                    Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_round_anim);
                    garbageImage.startAnimation(operatingAnim);

                }

            }
        }, 2000);


    }

    /**
     * 隐藏动画
     *
     * @param view
     */
    private void hideView(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // A fade already running on this view is left to finish; any other call builds a fade
            // for this view and starts it.
            if (fadeOutAnimation == null || view.getAnimation() != fadeOutAnimation) {
                // A 600 ms fade that keeps the clear state after it ends (fillAfter), then hides
                // the view with GONE.
                fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAnimation.setDuration(600);
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                view.startAnimation(fadeOutAnimation);
            }
        }
    }

    /**
     * 显示动画
     *
     * @param view
     */
    private void showView(final View view) {
        // Cancels the last fade-in, makes the view visible and fades it in over 600 ms.
        if (view != null) {
            if (fadeInAnimation != null) {
                fadeInAnimation.cancel();
            }
            view.setVisibility(View.VISIBLE);
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(600);
            fadeInAnimation.setFillAfter(true);
            view.startAnimation(fadeInAnimation);
        }
    }

    /**
     * No-op: no cleaning is done on this page.
     */
    @Override
    public void cleanOver() {
    }

    @Override
    public void scanOver() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView---scanOver ----扫描结束_等动画" + System.currentTimeMillis());

        // Ends the stepping loop of the worker in startProgressAnimation; its closing steps then
        // bring the counter to the final garbageSize.
        scanning = false;
    }

    /**
     * Asks the media scanner to rescan external storage after a scan. Below API 19 the mounted
     * broadcast is used; from API 19 the platform lets only the system send that one, so the file
     * scan action is sent for the storage root instead. Errors are caught and printed.
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try {
            intent.setData(Uri.parse("file://"
                    + Environment.getExternalStorageDirectory().getAbsolutePath()));
            getActivity().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uploads one entry per garbage item on a worker, when a network exists and TimeUtil allows it
     * for the 24-hour key. Memory items and items with no type are skipped. Types map to codes 1
     * cache, 2 ad, 3 apk (only with a package name), 4 other and 5 remaining data. A null item
     * ends the task without sending anything.
     */
    private void reportGarbageResult() {
        if (garbageScanController == null || garbageScanController.garbageList == null) {
            return;
        }
        ThreadTaskUtil.executeNormalTask(
                "-CleanMainFragmentScrollView-report-1323--", new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.hasNetWork() && TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
                            List<ReportInfo> listLitter = new ArrayList<ReportInfo>();
                            // The list is read from garbageScanController when the task runs, not when it
                            // is queued, so it reflects whatever the controller holds at that
                            // moment.
                            for (OnelevelGarbageInfo garbageInfo : garbageScanController.garbageList) {
                                if (garbageInfo == null) {
                                    return;
                                }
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
                                    if (TextUtils.isEmpty(garbageInfo.getAppPackageName())) {
                                        continue;
                                    }
                                    reportInfo.setLitterType(3);
                                } else if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                                    reportInfo.setLitterType(4);
                                } else if (garbageInfo.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                                    reportInfo.setLitterType(5);
                                }
                                reportInfo.setVerCode(CleanAppApplication.versionCode + "");
                                reportInfo.setVerName(CleanAppApplication.versionName + "");
                                reportInfo.setLitterName(garbageInfo.getGarbagetype().toString());
                                reportInfo.setType(1);
                                // The size goes up in KB, rounded down: 5,242,880 bytes gives
                                // 5120.
                                reportInfo.setLitterSize(garbageInfo.getTotalSize() / 1024L);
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
                            // The whole list goes out in one call, even when it is empty.
                            HttpClientController.reportGarbage(listLitter);
                        }
                    }
                });
    }

    /**
     * Fills the top-bar ad card with item mFinishDoneAdPostion of one of the lists, and returns at
     * once unless the container, tip text and tip layout fields are all set. A NativeResponse item
     * records its impression and reports show and click itself. A NativeUnifiedADData item is
     * bound to nativeAdContainer and reports clicks through its listener.
     */
    private void showAdCard(boolean baiduAdRequest, List<NativeResponse> nativeResponses,
                            List<NativeUnifiedADData> unifiedADDataList,
                            final AdControllerInfo adControllerInfo, final int mFinishDoneAdPostion) {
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
            if (nativeResponse.isDownloadApp()) {
                adTipText.setText(getResources().getString(R.string.clean_finish_download));
            } else {
                adTipText.setText(getResources().getString(R.string.clean_ad_tip));
            }
            if (adIconView != null && !TextUtil.isEmpty(nativeResponse.getIconUrl())) {
                ImageLoaderUtils
                        .displayCircle(CleanAppApplication.getInstance(), adIconView, nativeResponse.getIconUrl());
            } else {
                ImageLoaderUtils
                        .displayCircle(CleanAppApplication.getInstance(), adIconView, nativeResponse.getImageUrl());
            }
            nativeResponse.recordImpression(adContainerLayout);
            if (adContainerLayout != null) {
                adContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
            HttpClientController
                    .adShowReport(null, unifiedADData.getTitle(),
                            unifiedADData.getDesc(), adControllerInfo.getDetail(), null);
        }
    }

    /**
     * Each scroll can bring the bottom ad into view, so the exposure check runs here.
     */
    @Override
    public void onScroll(int l, int t) {
        reportBottomAdExposure();
    }

    @Override
    public void onScrollStickChange(boolean isSticky) {
    }

    /**
     * Paints the toolbar in the colour of cleanLevel (1 blue, 2 orange, 3 red), and the status bar
     * too when this fragment is the pager's current page. Only the three flavors tested through
     * FlavorUtil use this; other flavors and other hosts return without change, and any other
     * level leaves the colours alone.
     */
    public void changeStatusbarAndToolbarColor() {
        if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
            if (getActivity() == null || !(getActivity() instanceof FragmentViewPagerMainActivity)) {
                return;
            }
            FragmentViewPagerMainActivity activity = (FragmentViewPagerMainActivity) getActivity();
            switch (cleanLevel) {
                case 1:
                    // Skipped when another page is current, so that page's status bar colour is
                    // not overwritten.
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

    /**
     * 50 ms alpha animations on the scan button layout, built once in initView.
     */
    private void createFadeInAnimator() {
        enterAnimator = ObjectAnimator.ofFloat(
                animatedLayout, "alpha", 0f, 1f);
        enterAnimator.setDuration(50);
    }

    private void createFadeOutAnimator() {
        exitAnimator = ObjectAnimator.ofFloat(
                animatedLayout, "alpha", 1f, 0f);
        exitAnimator.setDuration(50);
    }

    /**
     * Dispatches every click on the page. Any click first hides the bottom notice and stops the
     * market icon's animation. Most shortcut entries share one pattern: a fast repeat click is
     * ignored; without the needed permissions the permission screen opens with request 546 and the
     * clicked id, and onActivityResult replays the click with performClick once granted; with
     * permissions the entry's screen opens.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null)
            return;

        if (null != bottomNoticeLayout && bottomNoticeLayout.getVisibility() == View.VISIBLE) {
            hideView(bottomNoticeLayout);
        }

        if (garbageImage != null) {
            garbageImage.clearAnimation();
        }

        switch (view.getId()) {
            case R.id.iv_item_main_goto_active:  //关闭活动入口
                // requestActiveAd clears this flag after a day, so closing hides the entry until
                // then.
                PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", true);
                Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activeLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                activeLayout.startAnimation(outAnimation);

                break;

                case R.id.rl_item_main_content_clean:  //软件管家

                    if (AppUtil.isFastClick()) {
                        return;
                    }

                    if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                        // Request 546 and the button id come back in onActivityResult, which
                        // clicks the same view again after a grant. Each missing permission is
                        // counted for this entry.
                        CleanPermissionSDK23Activity.startByFragment(this, 546,
                                PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean, "home");
                        if (!PermissionChecker.isGrantedStoragePermission()) {
                            UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_SOFTWARE);
                        }
                        if (!PermissionChecker.isGrantedPhonePermission()) {
                            UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_SOFTWARE);
                        }
                        // cleanDone is set whenever the permission screen is opened from this
                        // page.
                        cleanDone = true;
                    } else {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_homepage_softwaremanagement_click");
                        getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                    }
                break;

            case R.id.rl_item_main_content_wx:  //微信清理
                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_wx, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_WX);
                    }
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_WX);
                    }
                    cleanDone = true;
                } else {
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "click_wechatclean");
                    // Counts clicks from devices without the package checked by name.
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_notwx_clickwxclean");
                    }
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_wx_buttom" + CleanAppApplication.userKey, true)) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_click_wx_buttom" + CleanAppApplication.userKey, false);
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "newuser_sywxclean_click");
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_wx_btn");
                    }
                    HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_wx_btn");
                    if (WxCleanManager.getInstance().getLastScanTime() > 0L && System.currentTimeMillis() - WxCleanManager.getInstance().getLastScanTime() < 600000L &&
                            WxCleanManager.getInstance().getEasySize() == 0L) {
                        /*
                         * 上次扫描时间大于0，距上次扫描不足10分钟，且结果为0，则显示无垃圾界面；
                         * 否则显示正常扫描。
                         */
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_zero_show");
                        Intent intentReady = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intentReady.putExtra("clean_content", "clean_content_wxClean");
                        startActivity(intentReady);
                    } else {
                        Intent intent = new Intent(getActivity(), CleanWxClearNewActivity.class);
                        // Transition is set right after the launch, with the slide-in enter
                        // animation and no exit animation.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right, 0);
                    }
                }

                break;
            case R.id.rl_item_main_content_qq:  //QQ清理
                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_qq, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_QQ);
                    }
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_QQ);
                    }
                    cleanDone = true;
                } else {
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_notqq_clickqqclean");
                    }
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_click");
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.userKey, true)) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_newuser_syqqclean_click");
                        PrefsCleanUtil.getInstance().putBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.userKey, false);
                    }
                    getActivity().startActivity(new Intent(getActivity(), CleanQqClearActivity.class));
                }
                break;


            case R.id.rl_item_main_content_big: // 短视频清理

                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_big, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_VIDEO);
                    }
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_VIDEO);
                    }
                    cleanDone = true;
                } else {
                    // The first click per user is counted once, and the flag is cleared on the
                    // same click.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.userKey, true)) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_videoclean_click");
                        PrefsCleanUtil.getInstance().putBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.userKey, false);
                    }
                    PrefsCleanUtil.getInstance().putBoolean("clean_show_video_new" + CleanAppApplication.userKey, false);

                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "homepage_videoclean_click");
                    getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class));
                }
                break;

            case R.id.rl_item_main_content_accelerate:  // 内存加速
                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_accelerate, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_SPEED);
                    }
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_SPEED);
                    }
                    cleanDone = true;
                } else {
                    PrefsCleanUtil.getInstance().putLong("clean_click_speed_btn_time", System.currentTimeMillis());
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.userKey, true)) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.userKey, false);
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "newuser_syjsclean_click");
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_speed_btn");
                    }
                    HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_speed_btn");
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "c_speed");
                    // A second press within 60 s of the last speed-up skips the cleaning screen:
                    // with a network and the news switch on it goes to the finish page, otherwise
                    // to the offline finish page.
                    if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") < 60000L) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "jsclean_continuous_click");
                        if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                            LogUtils.i("CleanAd", "60s之内直接进入清理完成页 加速: ");
                            DumpPageUtil.dealDumpPageAction(getActivity(), "clean_content_memoryClean", "clean_comefrom_main", 0L, null, false);
                        } else {
                            DumpPageUtil.noNetActivity(getActivity(), "clean_content_memoryClean", "clean_comefrom_main", 0L, 0.0F, "0");
                        }
                    } else {
                        PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                        // The default when no size is stored is 300 * 1024 * 1024 = 314,572,800
                        // bytes.
                        long size = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                        Intent memoryCleanIntent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        memoryCleanIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                        memoryCleanIntent.putExtra("clean_content", "clean_content_memoryClean");
                        memoryCleanIntent.putExtra("clean_action", "startCleanMemory");
                        memoryCleanIntent.putExtra("garbageSize", size);
                        getActivity().startActivity(memoryCleanIntent);
                    }
                }
                break;

            case R.id.rl_item_main_content_cache: // 图片缓存
                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_cache, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_PICTURE);
                    }
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_PICTURE);
                    }
                    cleanDone = true;
                } else {
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_click");
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.userKey, true)) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_newuser_pictureclean_click");
                        PrefsCleanUtil.getInstance().putBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.userKey, false);
                    }
                    long cleaned_pic_cache_last_time = PrefsCleanUtil.getInstance().getLong("clean_cleaned_pic_cache_last_time", 0L);
                    // Within 10 minutes (600,000 ms) of the last picture cache clean, the
                    // no-garbage animation shows when there is a network, and the cache page with
                    // KEY_PARAM1 when there is none.
                    if (cleaned_pic_cache_last_time != 0 && System.currentTimeMillis() - cleaned_pic_cache_last_time < 600000L) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_tenmin_click");
                        if (NetworkUtil.hasNetWork()) {
                            Intent picIntent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            picIntent.putExtra("clean_content", "clean_content_pic_cache");
                            startActivity(picIntent);
                        } else {
                            Intent picIntent = new Intent(getActivity(), CleanPicCacheActivity.class);
                            picIntent.putExtra("KEY_PARAM1", true);
                            startActivity(picIntent);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));
                    }
                }
                break;

            case R.id.rl_item_main_content_notify_clean: // 通知栏清理

                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_notify_clean, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_NOTIFY);
                    }
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_NOTIFY);
                    }
                    cleanDone = true;
                } else {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.userKey, true)) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.userKey, false);
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_notify_clean_click");
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_noticeboardclean_click");
                    } else {
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_notify_clean_click");
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_homepage_noticeboardclean_click");
                    }

                    // With notification access, a switch that is off opens the settings, pending
                    // notifications or no network open the clean page, and otherwise the
                    // no-garbage animation shows. Without access the first-time guide opens.
                    if (AppUtil.isNotifyPermissionEnabled()) {  // 已开启通知使用权
                        if (!PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
                            Intent intent = new Intent(getActivity(), CleanNotifySetting.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_main");
                            getActivity().startActivity(intent);
                        } else if (NotifyCleanService.notifyCount > 0 || !NetworkUtil.hasNetWork()) {
                            getActivity().startActivity(new Intent(getActivity(), CleanNotifyCleanActivity.class));
                        } else {
                            Intent animIntent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            animIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                            animIntent.putExtra("clean_content", "clean_content_notifyClean");
                            startActivity(animIntent);
                        }
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), CleanNotifyCleanFirstActivity.class));
                    }
                }
                break;


            case R.id.cleanapp_iv_market:   //应用市场

                // Stores today's day number for this top float entry.
                PrefsCleanUtil.getInstance().putInt("clean_main_top_float_day", TimeUtil.getTimeByDay());

                if (null != adCloseLayout) {
                    adCloseLayout.setVisibility(View.GONE);
                    adCloseButton.setVisibility(View.GONE);
                }

                UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_main_top_market_click");
                startActivity(new Intent(getActivity(), CleanAppStoreActivity.class));
                break;

            case R.id.ly_item_main_active:               //活动页
               // The active entry only acts while the switch is on.
               if(PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch",false)){
                   if(activeAdController != null){
                       activeAdController.ClickAdDealData(getActivity(), BottomAdController.REQUEST_ACTIVE);
                   }
                }
                break;
            case R.id.iv_main_business: // 商务合作

                if (bottomAdController != null) {
                    if (adImage != null && adTitle != null) {
                        bottomAdController.ClickAdDealData(getActivity(), BottomAdController.REQUEST_TOP_MARKET, adImage, adTitle, resLoadListener);
                    }
                }

                if (null != adCloseLayout) {
                    adCloseLayout.setVisibility(View.GONE);
                    adCloseButton.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_main_pop:
                // The bubble forwards its click to the first target present: the market image,
                // then the market icon, then the ad container.
                if (bottomAdController != null && adImage != null && adTitle != null) {
                    adImage.performClick();

                } else if (garbageImage != null) {
                    garbageImage.performClick();

                } else if (getActivity() != null && adContainerLayout != null) {
                    adContainerLayout.performClick();
                }
                break;

            case R.id.scan_garbage_btn:    //开始扫描垃圾
            case R.id.clean_garbage_img:
            case R.id.rl_main_page_number:
                // The scan buttons only replay the state labels, and only after initData's
                // sequence has finished and the switch is true. The stored time limits this to
                // once per 10 s; example: clicks at t and t + 4 s run the labels once, and the
                // second click only logs.
                long lastTimeGar = PrefsCleanUtil.getInstance().getLong(Constants.CLEAN_GARBAGE_THREE_MINUTE_SWITCH, 0L);
                Logger.i(Logger.TAG, "devuser", "mGarbageStateMachine lastTimeGar +" + (lastTimeGar / 1000L));
                if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, false)) {

                    if (lastTimeGar == 0 ||
                            ((System.currentTimeMillis() - lastTimeGar) > 10000L)) {  // 时间为0或距上次超过10秒，重新开始扫描
                        Logger.i(Logger.TAG, "devuser", "mGarbageStateMachine is garScanning");
                        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_GARBAGE_THREE_MINUTE_SWITCH, System.currentTimeMillis());
                        // Builds a new list of 3 to 5 check items for this run.
                        getGarbageCombinationMode(false);
                        garbageStateMachine.garNotScanned();
                        garbageStateMachine.garScanning();
                    } else if (System.currentTimeMillis() - lastTimeGar < 10000L) {
                        Logger.i(Logger.TAG, "devuser", "mGarbageStateMachine time is 3 min nei");
                    }
                }
                break;

            case R.id.scan_garbage_detail_tv:  // 垃圾扫描详情

                UmengEvents.onEvent(CleanAppApplication.getInstance(), "c_garbage");

                // garbageScanController is set by the first scan; before it there is no result list to show.
                if (garbageScanController != null) {
                CleanScanResultListActivity.start(getActivity(), garbageScanController.garbageList, garbageSize);
                }

                break;


            case R.id.rl_item_main_content_ttgame: // 游戏大厅

                UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_game_home_click");
                if (gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                    gameAdController.ClickAdDealData(getActivity(), ActiveAdController.REQUEST_GAME_CENTER);
                }
                break;

            case R.id.rl_item_main_content_fun: // 趣味游戏

                // Ignores repeat clicks and clicks made before apkAdInfo has loaded.
                if (AppUtil.isFastClick() || apkAdInfo == null) {
                    return;
                }

                HttpClientController.reportUrlNameAndUrl(apkAdInfo.getWebName(),"", apkAdInfo.getPathurl(),"6C84B603F86F4213427BCC9141D818E", apkAdInfo.getSource(),5);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), "c_xiha");
                // Open type 1 goes to an outside browser; any other value opens the in-app web
                // view without ads.
                if (apkAdInfo.getLinkOpenType() != 0 && apkAdInfo.getLinkOpenType() == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(apkAdInfo.getPathurl()));
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("webView", apkAdInfo.getPathurl());
                    intent.putExtra("do_not_show_ad", true);
                    intent.putExtra("clean_browser_title", apkAdInfo.getWebName());
                    intent.putExtra("clean_browser_company_fullname", apkAdInfo.getCompanyFullName());
                    intent.putExtra("clean_browser_company_shortname", apkAdInfo.getCompanyShortName());
                    intent.putExtra("clean_browser_company_tel", apkAdInfo.getCompanyTel());
                    WebViewLauncher.getInstance().openUrl(getActivity(), intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the first call, if the usage-permission check passes, this shows the permission dialog
     * instead of scanning. permissionDialogShown is set first so the dialog appears only once, and later calls
     * go straight to the scan.
     */
    private void startScan2() {
        // The start time is taken even when only the dialog is shown; the later call through
        // scanAfterPermission sets it again.
        scanStartTime = System.currentTimeMillis();

        if (!permissionDialogShown && shouldShowUserAppUsePermission()) {
            permissionDialogShown = true;
            permissionDialog = new ScanPermissionDialog(getActivity(), CleanMainFragmentScrollView.this);
            permissionDialog.show();

        } else {
            // Reset before startScan: counter at 0, yellow icon, stop label, blue header and level
            // 1, size row shown, and the detail button disabled until the scan ends.
            garbageSize = 0;
            currentProgress = 0;
            changeSize2String(garbageSizeText, sizeUnitText, garbageSize);
            setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
            setCleanButton(getActivity().getResources().getColor(R.color.clean_main_btn_txt_blue),
                    getResources().getString(R.string.clean_stop_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
            cleanLevel = LEVEL_NORMAL;
            changeStatusbarAndToolbarColor();

            cleanHintText.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.VISIBLE);
            detailButton.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
            detailButton.setVisibility(View.VISIBLE);

            detailButton.setClickable(false);
            // Green circle of size 10 with a hidden region of 30, prepared and animated until
            // msgGarbageBackFinish stops it.
            scanCircleView.setCircleColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_circle_green_color));
            scanCircleView.setCircleSize(10);
            scanCircleView.setHideRegionSize(30);
            scanCircleView.readyViewDraw();
            scanCircleView.startAnim();

            UmengEvents.onEvent(CleanAppApplication.getInstance(), "r_scan");

            // The key is suffixed with CleanAppApplication.userKey, so the first-scan report fires once
            // per distinct value of that field. The general scan report below fires every time.
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.userKey, true)) {
                PrefsCleanUtil.getInstance().putBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.userKey, false);
                HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_scan_btn");
                UmengEvents.onEvent(CleanAppApplication.getInstance(), "newuser_ljclean_click");

            }
            HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_scan_btn");
            // startScan updates the counters and starts the controller and the worker.
            startScan();
        }
    }
    /**
     * Splits a byte count into a number text and a unit text. The thresholds are decimal-looking
     * counts of binary units, so values just under a unit show in the smaller one. 512 gives 512
     * B; 5,000 gives 4.9 KB; 204,800 gives 200 KB; 1,024,000 gives 1.0 MB; 150 MB gives 150 MB;
     * 1,048,576,000 gives 0.98 GB. Zero or negative sizes show 0 MB.
     */
    public void changeSize2String(TextView completerSizeTVtextView,TextView completerTextView,
                                  long size) {
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        if (countFormat == null) {
            countFormat = new DecimalFormat("0.00");
        }
        // 1kb = 1 << 10
        // 1Mb = 1 << 10 << 10
        // Gb = 1 << 10 << 10 << 10

        if (size <= 0) {
            completerTextView.setText("MB");
            completerSizeTVtextView.setText(String.valueOf(0));
        } else if (size < 1000) {
            completerTextView.setText("B");
            completerSizeTVtextView.setText(String.valueOf(size));
        } else if (size < 1024000) { // 宁愿显示 xxx KB，不显示0.xx MB
            completerTextView.setText("KB");
            // 100 * 1 << 10 groups as (100 * 1) << 10, which is 102,400 bytes; from there whole KB
            // are shown, truncated by the shift.
            if (size >= 100 * 1 << 10) { // >= 100 KB
                completerSizeTVtextView.setText(String.valueOf(size >> 10));
            } else {
                completerSizeTVtextView.setText(oneDecimalFormat.format(size / (float) (1 << 10)));
            }
        } else if (size < 1048576000) { // 宁愿显示xxx MB 不显示0.xx GB
            completerTextView.setText("MB");
            if (size >= 100 * 1 << 10 << 10) { // >= 100MB
                completerSizeTVtextView.setText(String.valueOf(size >> 10 >> 10));
            } else {
                // The shift before dividing drops the bytes below one KB, so 5,000,000 bytes show
                // as 4882 / 1024, which is 4.8 MB.
                completerSizeTVtextView.setText(oneDecimalFormat.format((size >> 10) / (float) (1 << 10)));
            }
        } else {
            completerTextView.setText("GB");
            // 10L * 1 << 10 << 10 << 10 is 10,737,418,240 bytes; from 10 GB on, one decimal is
            // used.
            if (size >= 10L * 1 << 10 << 10 << 10) { // >= 10G
                completerSizeTVtextView.setText(oneDecimalFormat.format((size >> 10 >> 10) / (float) (1 << 10)));
            } else {
                completerSizeTVtextView.setText(countFormat.format((size >> 10 >> 10) / (float) (1 << 10)));
            }
        }
    }

    @Override
    public void scanFile(String path) {

    }

    @Override
    public void increaseTotalSize(long size) {
        // Each size the scan reports is added here; the progress worker picks up the new total on
        // its next pass.
        garbageSize += size;
    }

    /**
     * No-op, like the other scan callbacks around it that this page does not need.
     */
    @Override
    public void increaseSelectSize(long size) {

    }

    @Override
    public void reduceSize(long size) {

    }

    @Override
    public void totalScanNum(int totalScanNum) {

    }

    @Override
    public void currentNumber() {

    }

    /**
     * Shows the float icon after a return or a click. Entries at their click limit are dropped
     * first, and an empty list hides the view. Then the index either moves to the next icon or
     * stays, and is wrapped and stored under "icon_ad". The image is set from the first url in the
     * icon string, and a display statistic with action 7 is sent.
     */
    private void refreshFloatIcon(boolean isAdTrigger){
        if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
            // drop icons whose click limit has been reached
            for (int i = 0; i < floatInfo.getIconList().size(); i++) {
                // Removing at i and stepping i back checks the entry that moved into i.
                if (AdLimitManager.getInstance().checkUrlLimt(floatInfo.getIconList().get(i).getWebUrl(), floatInfo.getIconList().get(i).getClickNumLimit())) {
                    floatInfo.getIconList().remove(i);
                    i--;
                }
            }
            if (floatInfo.getIconList().size() == 0) {
                floatMoveView.setVisibility(View.GONE);
            } else {
                // The pointer moves to the next icon only when called without an ad trigger while
                // initReload is set, or with an ad trigger while clickReload is set. Every
                // other call shows the stored icon again.
                if (((!isAdTrigger && initReload) || (isAdTrigger && clickReload))) {

                    if (floatInfo != null && floatInfo.getIconList() != null) {
                        // Example: with three icons, iconIndex 2 moves to 3, wraps to 0 and 0 is
                        // stored; the read below then gives 0.
                        iconIndex++;
                        if (iconIndex >= floatInfo.getIconList().size()) {
                            iconIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                        } else {
                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconIndex);
                        }
                        // Read back so that the field and the prefs copy are equal before use.
                        iconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);

                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                        String icon = floatInfo.getIconList().get(iconIndex).getIcon();
                        if (!TextUtil.isEmpty(icon) && icon.contains(",")) {
                            int index = icon.indexOf(",");
                            if (index > 0) {
                                String firstIcon = icon.substring(0, index);
                                floatMoveView.setImageResorce(firstIcon);
                            }
                        } else {
                            floatMoveView.setImageResorce(icon);
                        }
                    }
                } else {
                    if (floatInfo != null && floatInfo.getIconList() != null) {
                        // Pruning above may have shortened the list; an index past its end
                        // restarts at the first icon.
                        if (iconIndex >= floatInfo.getIconList().size()) {
                            iconIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                        }
                        iconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);

                        String icon = floatInfo.getIconList().get(iconIndex).getIcon();

                        if (!TextUtil.isEmpty(icon) && icon.contains(",")) {
                            int index = icon.indexOf(",");
                            if (index > 0) {
                                String firstIcon = icon.substring(0, index);
                                floatMoveView.setImageResorce(firstIcon);
                            }
                        } else {
                            floatMoveView.setImageResorce(icon);
                        }
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
                    }
                }
            }
        } else {
            floatMoveView.setVisibility(View.GONE);
        }

    }
    @Override
    protected void onInvisible() {
        super.onInvisible();
        AppUtil.getMemoryPer();
    }
    /**
     * Applies warning colours to the entries after msgShowTextColor has cleared the first-visit
     * flag. It repeats the memory, wx, video, picture cache and game speed parts of
     * updateHeaderInfo without the first-visit grey. Memory warns only above 60% here, while
     * updateHeaderInfo uses 60% or more.
     */
    private void refreshSizeViews(){
        if(getActivity()==null){
            return;
        }
        //内存
        memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        if (memoryPercent > 0) {
            memoryText.setText("内存占用" + memoryPercent + "%");
            if (memoryPercent > 60) {
                memoryText.setTextColor(getActivity().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_yellow);
                }
            }else{
                memoryText.setTextColor(0xFF999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_black);
            }
        }
        //微信
        long wxTotalSize=PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0L);
        if(wxTotalSize>0){
            if(FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()){
                sizeSuffixText.setText("可释放"+AppUtil.formetFileSize(wxTotalSize,false));
            }else {
                sizeSuffixText.setText("立即清理，可节省" + AppUtil.formetFileSize(wxTotalSize,false) + "空间");
            }
        }else{
            sizeSuffixText.setText(CleanAppApplication.getInstance().getString(R.string.clean_wx_chat_fast));
        }
        // Whole megabytes above 50, as in updateHeaderInfo.
        if((wxTotalSize)>>20>50){
            sizeSuffixText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
            if (FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()) {
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_yellow);
            }
        }else{
            sizeSuffixText.setTextColor(0xFF999999);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_black);
        }
        //短视频
        long videoTotalSize=PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0L);
        if(videoTotalSize>0){
            if(FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()){
                tipText.setText("可释放"+AppUtil.formetFileSize(videoTotalSize,false));
            }else {
                tipText.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean) + AppUtil.formetFileSize(videoTotalSize, false));
            }
        }else{
            tipText.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean));
        }
        if((videoTotalSize)>>20>5){
            tipText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
            if (FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()) {
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_yellow);
            }
        }else{
            tipText.setTextColor(0xFF999999);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
        }
        //图片清理
        long picCacheSize=PrefsCleanUtil.getInstance().getLong("clean_pic_cache_size", 0L);
        long picCacheCount=PrefsCleanUtil.getInstance().getInt("clean_pic_cache_count", 0);
        if(picCacheSize>10*1024*1024){
            if(FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()){
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_yellow);
            }
            picCacheText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
        }else{
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_black);
            picCacheText.setTextColor(0xFF999999);
        }
        if(picCacheCount>0){
            picCacheText.setText(getResources().getString(R.string.clean_home_pic_cache_count_tip,picCacheCount));
        }else{
            picCacheText.setText(R.string.clean_pic_cache_fast);
        }
        // 2 hours since the last super speed-up
        boolean gameSpeedFlag=(System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time") >= 7200000L);
        // The flag is true when at least 7,200,000 ms, two hours, have passed, and then the text
        // takes the warning colour.
        if(gameSpeedFlag){
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
        }else{
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
        }
        Random random = new Random(System.currentTimeMillis());
        int i = random.nextInt(2);

        if(i == 0 ){
            int percentage = random.nextInt(27)+38;
            gameSpeedText.setText("加速成功，可提速"+percentage+"%");
        }else{
            gameSpeedText.setText(R.string.main_game_speed_des1);
        }
    }

    /**
     * On screens taller than 16:9 the spacer under the header is set to 115 dp, or 315 dp for the
     * three flavors, and the other flavors also grow the bottom background by 100 dp. Example:
     * 2340 / 1080 is about 2.17, above 16 / 9 (about 1.78), so it applies; 1920 / 1080 equals 16:9
     * and returns.
     */
    private void adjustHeaderHeight() {
        if (getContext() == null) {
            return;
        }
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        float ratio = screenHeight / (float) screenWidth;
        if (ratio <= 16f / 9f) {
            return;
        }
        if (dividerView != null) {
            int heightDp = 115;
            if (FlavorUtil.isJunkCleanMaster()||FlavorUtil.isFastWithLjUi()||FlavorUtil.isBlueFast()) {
                heightDp = 315;
            }
            dividerView.getLayoutParams().height = DisplayUtil.dip2px(getContext(), heightDp);
            if (dividerView.getParent() != null && dividerView.getParent() instanceof View) {
                ((View) dividerView.getParent()).postInvalidate();
            }
        }
        if (!FlavorUtil.isJunkCleanMaster()&&!FlavorUtil.isFastWithLjUi()&&!FlavorUtil.isBlueFast() && bottomBgView != null) {
            // The 100 dp is added to the current height, so this relies on adjustHeaderHeight
            // running once, from initView.
            bottomBgView.getLayoutParams().height = bottomBgView.getLayoutParams().height + DisplayUtil.dip2px(getContext(), 100f);
            if (bottomBgView.getParent() != null && bottomBgView.getParent() instanceof View) {
                ((View) bottomBgView.getParent()).postInvalidate();
            }
        }
    }

    /**
     * 当targetSdkVersion<23时，判断定位是否可用，成功或失败各上报一次友盟，只上报一次。
     */
    void reportLocationBelowTarget23() {
        // Runs on a worker, only for apps targeting below API 23 and only until the flag is
        // stored.
        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-belowTarget23LocationAnalytics-2981-- ", new Runnable() {
            @Override
            public void run() {
                if (CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion < 23 && !PrefsCleanUtil.getInstance().getBoolean("clean_below_target23_location", false)) {
                    try {
                        boolean enable = LocationUtil.enableLocationBelowTarget23(getContext());
                        Logger.i(Logger.TAG, "dev_user", "CleanMainFragmentScrollView---belowTarget23LocationAnalytics --2509-- enableLocationBelowTarget23 = " + enable);
                        if (enable) {
                            UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_location_permissionbox_success272click");
                        } else {
                            UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_location_permissionbox_fail272click");
                        }
                    } catch (Exception e) {
                        Logger.e(Logger.TAG, "dev_user", "CleanMainFragmentScrollView---belowTarget23LocationAnalytics --2516-- " + e.getMessage());
                    }
                    // The flag is stored after success, failure or an exception alike, so the
                    // check is never repeated.
                    PrefsCleanUtil.getInstance().putBoolean("clean_below_target23_location", true);
                }
            }
        });
    }

    /**
     * Updates the scan button. Each argument can mean keep: colour -1, null or empty text and a
     * null background leave that part unchanged, which lets callers change only one part.
     */
    private void setCleanButton(int fontcolor, String txt, Drawable background) {
        if (fontcolor != -1) {
            cleanButtonText.setTextColor(fontcolor);
        }
        if (!TextUtils.isEmpty(txt)) {
            cleanButtonText.setText(txt);
        }
        if (background != null) {
            animatedLayout.setBackground(background);
        }

    }

    private void setCleanButtonIcon(int iconid, Drawable iconDrawable) {
        // A drawable takes precedence, and the id is only used when the drawable is null; both
        // paths make the icon visible.
        if (iconDrawable == null) {
            cleanButtonIcon.setImageResource(iconid);
            cleanButtonIcon.setVisibility(View.VISIBLE);
        } else {
            cleanButtonIcon.setImageDrawable(iconDrawable);
            cleanButtonIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The apk download of a self-served entry (iconType 3), for the float icon and the business,
     * active and game slots. Without storage permission the permission screen is opened with
     * request code 546 and it answers false: nothing is downloaded for this click.
     */
    @Override
    public boolean downloadEntry(final ADFloatInfo.IconListBean iconListBean) {
        // Asks only for the storage permissions, not the full set that the entry clicks ask for.
        if (!PermissionChecker.isGrantedStoragePermission()) {
            CleanPermissionSDK23Activity.startByFragment(CleanMainFragmentScrollView.this, 546, PermissionChecker.STORAGE_PERMISSIONS);
            cleanDone = true;
            return false;
        }
        // sure() starts the download with the entry's url, names, icon, version and statistics
        // keys; cancel() only closes the dialog.
        DialogWithTitle.DialogListener download = new DialogWithTitle.DialogListener() {
            @Override
            public void sure() {
                new SelfPushView().startDownload(iconListBean.getDownUrl(),
                        iconListBean.getApkName(),
                        iconListBean.getPackName(),
                        iconListBean.getIcon(),
                        iconListBean.getVerName(),
                        iconListBean.getVerCode(),
                        iconListBean.getClassCode(),
                        iconListBean.getPageKey());
            }

            @Override
            public void cancel() {
                downloadDialog.dismiss();
            }
        };
        if (NetworkUtil.isWifi()) {
            download.sure();
            // An immediate download clears floatClicked, so the next onResume calls
            // refreshFloatIcon(false), which advances only under initReload.
            floatClicked=false;
        } else {
            // A dialog per click, whose sure() downloads this click's entry.
            downloadDialog = new DialogWithTitle(getActivity(), download);
            downloadDialog.setDialogTitle(getString(com.mc.clean.R.string.clean_download_prompt));
            downloadDialog.setDialogContent(String.format(getString(com.mc.clean.R.string.clean_download_content), iconListBean.getApkName()));
            // Back presses and outside taps cannot cancel the dialog; only its buttons close it.
            downloadDialog.setCancelable(false);
            downloadDialog.show();
        }
        // true lets the float click handler send its statistics and rotate the icon.
        return true;
    }

    /**
     * 更新游戏中心显示状态
     */
    @Override
    public void setGameCenterAppearance(String adId, ADFloatInfo.IconListBean iconListBean) {
        // adId selects the slot. A null bean hides it; otherwise the icon, title, description and
        // red point are filled. Other ids are ignored.
        if (ActiveAdController.REQUEST_GAME_CENTER.equals(adId)) {
            if (iconListBean == null) {
                gameCenterLayout.setVisibility(View.GONE);
            } else {
                gameCenterLayout.setVisibility(View.VISIBLE);
                ImageView gameIcon = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView tvGameTitle = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView tvGameContent = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView tvRedPoint = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                ImageHelper.displayImage(gameIcon, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getInstance());
                tvGameTitle.setText(iconListBean.getIconName());
                if (!TextUtils.isEmpty(iconListBean.getTips())) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                    tvRedPoint.setText(iconListBean.getTips());
                } else {
                    tvRedPoint.setVisibility(View.GONE);
                }
                tvGameContent.setText(iconListBean.getAdDesc());
            }
        } else if (BottomAdController.REQUEST_ACTIVE.equals(adId)) {
            if (iconListBean == null) {
                activeLayout.setVisibility(View.GONE);
                activeHintView.setVisibility(View.GONE);
            } else {
                activeLayout.setVisibility(View.VISIBLE);
                activeHintView.setVisibility(View.VISIBLE);
                ImageHelper.displayImage(activeIcon, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getInstance());
                activeTitleText.setText(iconListBean.getIconName());
                activeContentText.setText(iconListBean.getAdDesc());
                if (!TextUtils.isEmpty(iconListBean.getTips())) {
                    activeRedPointText.setVisibility(View.VISIBLE);
                    activeRedPointText.setText(iconListBean.getTips());
                } else {
                    activeRedPointText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 判断是否需要获取使用权限
     */
    private boolean shouldShowUserAppUsePermission() {
        // Only on API 26 and above. The first call of a day just records the day and returns
        // false, so the first scan of each day never shows the dialog. Later that day, with the
        // empower flag set, a missing usage permission returns true if the last shown day is
        // before today, and a granted one records today as that day. Example: on day 500 the first
        // call stores 500; a second scan that day, with the permission missing and last shown day
        // 499, gets true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.i(Logger.TAG,Logger.ZYTAG, "CleanMainFragmentScrollView-showGetUserAppUseState-3085-- ");
            if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_first_scan_dont_show_permission")) {
                PrefsCleanUtil.getInstance().putInt("clean_first_scan_dont_show_permission", TimeUtil.getTimeByDay());
            } else {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_home_ljclean_empower")) {
                    int lastShowDay = PrefsCleanUtil.getInstance().getInt("clean_home_ljclean_empower_showtime");
                    boolean appUseStatePermission = CleanPermissionUtil.checkUserAppUseStatePermission();
                    Logger.i(Logger.TAG,Logger.ZYTAG, "CleanMainFragmentScrollView-showGetUserAppUseState-3101-- " + appUseStatePermission + "--current--" + TimeUtil.getTimeByDay() + "--lastShowDay--" + lastShowDay);
                    if (!appUseStatePermission) {
                        if (TimeUtil.getTimeByDay() > lastShowDay) {
                            return true;
                        }
                    } else {
                        PrefsCleanUtil.getInstance().putInt("clean_home_ljclean_empower_showtime", TimeUtil.getTimeByDay());
                    }
                }

            }
        }
        return false;
    }

    @Override
    public void dismiss(int type) {
        // Type 0 goes on into the scan; other types close without scanning.
        if (type == 0) {
            scanAfterPermission();
        }
    }

    public void scanAfterPermission() {
        // Posted to handler so the scan starts after the dialog callback returns. When coming from
        // the dialog, startScan2 runs while permissionDialogShown is still true, so it scans
        // instead of showing the dialog again; the flag is cleared afterwards.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG,Logger.ZYTAG, "CleanMainFragmentScrollView-run-3137--scanAfterPermission-- ");
                startScan2();
                permissionDialogShown = false;
                // Reports a grant only when the usage permission is now on.
                if (CleanPermissionUtil.checkUserAppUseStatePermission()) {
                    //埋点
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.USAGE_PERMISSION_GRANTED);
                }
            }
        });
    }

    /**
     * A permission event from elsewhere sets the same flag that the entry clicks set.
     */
    public void onEventMainThread(EventToPermission event) {
        cleanDone = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Logger.TAG,"devtrace","CleanMainFragmentScrollView---onActivityResult ---- 3352 -- resultCode = "+resultCode+" data = "+data);
        // Request 546 comes from the entry clicks and downloadEntry. On a grant, the clicked view
        // is found by the returned id and clicked again, which reruns its onClick case with the
        // permission now present. The granted permissions are then counted under a tag chosen by
        // that id.
        if (requestCode == 546 &&resultCode == Activity.RESULT_OK) {
            //申请权限成功，根据id，处理不同逻辑
            if(data!=null){
                int mId = data.getIntExtra("key_button_id",0);
                if(mId!=0){
                    View mView = getView().findViewById(mId);
                    if(mView!=null){
                        mView.performClick();
                    }
                    //进行 权限埋点，因为按钮id和对应的埋点不同，先把对应的数据取出来
                    List<String> permissions = data.getStringArrayListExtra("key_permissions");
                    if(permissions!=null){
                        // The scan tag is the default for ids that have no case of their own.
                        String umengTag = UmengEvents.PERMISSION_FROM_SCAN;
                        //根据不同的按钮id进行 埋点
                        switch (mId){
                            case R.id.scan_garbage_btn :
                                umengTag = UmengEvents.PERMISSION_FROM_SCAN;
                                break;
                            case R.id.rl_item_main_content_clean :
                                umengTag = UmengEvents.PERMISSION_FROM_CLEAN;
                                break;
                            case R.id.rl_item_main_content_accelerate :
                                umengTag = UmengEvents.PERMISSION_FROM_ACCELERATE;
                                break;
                            case R.id.rl_item_main_content_wx :
                                umengTag = UmengEvents.PERMISSION_FROM_WX;
                                break;
                            case R.id.rl_item_main_content_qq :
                                umengTag = UmengEvents.PERMISSION_FROM_QQ;
                                break;
                            case R.id.rl_item_main_content_big :
                                umengTag = UmengEvents.PERMISSION_FROM_BIG_FILE;
                                break;
                            case R.id.rl_item_main_content_notify_clean :
                                umengTag = UmengEvents.PERMISSION_FROM_NOTIFY_CLEAN;
                                break;
                            case R.id.rl_item_main_content_cache :
                                umengTag = UmengEvents.PERMISSION_FROM_CACHE;
                                break;
                        }
                        // Only the first entry of each permission group is checked to choose the
                        // primary and secondary events.
                        if(permissions.contains(PermissionChecker.PRIMARY_PERMISSIONS[0])){
                            UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.PRIMARY_PERMISSION_EVENT,
                                    UmengEvents.PERMISSION_SOURCE_KEY, umengTag);
                        }
                        if(permissions.contains(PermissionChecker.SECONDARY_PERMISSIONS[0])){
                            UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.SECONDARY_PERMISSION_EVENT,
                                    UmengEvents.PERMISSION_SOURCE_KEY, umengTag);
                        }
                    }
                }
            }
        } else if(requestCode == 546 && resultCode ==Activity.RESULT_CANCELED && data != null){
            //申请权限取消，根据按钮id埋点
            int mId = data.getIntExtra("key_button_id",0);
            // A cancelled request is counted with the same tags and events, using the returned
            // permission list.
            List<String> permissions = data.getStringArrayListExtra("key_permissions");
            if(permissions!=null){
                String umengTag = UmengEvents.PERMISSION_FROM_SCAN;
                //根据不同的按钮id进行 埋点
                switch (mId){
                    case R.id.scan_garbage_btn :
                        umengTag = UmengEvents.PERMISSION_FROM_SCAN;
                        break;
                    case R.id.rl_item_main_content_clean :
                        umengTag = UmengEvents.PERMISSION_FROM_CLEAN;
                        break;
                    case R.id.rl_item_main_content_accelerate :
                        umengTag = UmengEvents.PERMISSION_FROM_ACCELERATE;
                        break;
                    case R.id.rl_item_main_content_wx :
                        umengTag = UmengEvents.PERMISSION_FROM_WX;
                        break;
                    case R.id.rl_item_main_content_qq :
                        umengTag = UmengEvents.PERMISSION_FROM_QQ;
                        break;
                    case R.id.rl_item_main_content_big :
                        umengTag = UmengEvents
                                .PERMISSION_FROM_BIG_FILE;
                        break;
                    case R.id.rl_item_main_content_notify_clean :
                        umengTag = UmengEvents.PERMISSION_FROM_NOTIFY_CLEAN;
                        break;
                    case R.id.rl_item_main_content_cache :
                        umengTag = UmengEvents.PERMISSION_FROM_CACHE;
                        break;
                }
                if(permissions.contains(PermissionChecker.PRIMARY_PERMISSIONS[0])){
                    UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.PRIMARY_PERMISSION_EVENT,
                            UmengEvents.PERMISSION_SOURCE_KEY, umengTag);
                }
                if(permissions.contains(PermissionChecker.SECONDARY_PERMISSIONS[0])){
                    UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.SECONDARY_PERMISSION_EVENT,
                            UmengEvents.PERMISSION_SOURCE_KEY, umengTag);
                }
            }
        }
    }
}
