package com.eldatix.clean.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.AdControlListener;
import com.eldatix.clean.controler.BottomAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView;
import com.eldatix.clean.webview.WebViewLauncher;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment
        implements View.OnClickListener ,
        AdCallback ,
        GarbageStateMachine.CleanActionListener,
        ActiveAdController.AdConstantsListener,
        CleanOverListener,
        FocusControlListener,
        QueryFileUtil.ScanFileListener,
        BounceZoomScrollView.OnScrollListener {

    public static final int SCAN_TYPE = 2;

    private RelativeLayout cleanLayout;


    private ImageView cleanButtonIcon;
    private TextView cleanHintText;
    private TextView detailButton;
    private ImageView cleanIcon;
    private TextView sizeUnitText;
    private TextView garbageSizeText;
    private TextView cleanButtonText;

    private CleanMainScanCircleView scanCircleView;



    private RelativeLayout mainPageLayout;
    private RelativeLayout animatedLayout;


    private RelativeLayout headerLayout;




    private TextView accelerateTitleText;
    private ImageView memoryIcon;
    private TextView memoryText;
    private RelativeLayout cleanContentLayout;
    private TextView sizeSuffixText;
    private TextView fileCountText;
    private TextView tipText;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private ImageView videoIcon;
    private ImageView appManagerIcon;
    private ImageView picCacheIcon;
    private TextView picCacheText;
    private View bottomLine;
    private ImageView adImage;

    private RelativeLayout funContentLayout;
    private ImageView funIcon;
    private TextView funTitleText;
    private TextView funContentText;

    private LinearLayout activeLayout;
    private ImageView activeIcon;
    private TextView activeTitleText;
    private TextView activeContentText;
    private TextView activeRedPointText;
    private View dividerView;
    private View activeHintView;
    private RelativeLayout gameCenterLayout;

    private View bottomBgView;
    private TextView dayNumText;
    private RelativeLayout thirdLayout;
    private boolean cleanFinished;
    private BottomAdController bottomAdController;

    private ActiveAdController gameAdController;
    private ActiveAdController activeAdController;


    DelayedMessageHandler handler;
    MainMessageHandler garbageStateHandler;
    private boolean autoScanPending;
    public boolean scanning;
    public int cleanLevel;

    public AdControlListener adController;
    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    private RelativeLayout.LayoutParams floatLayoutParams;
    List<NativeResponse> nativeAds;
    List<TTNativeAd> ttNativeAds;

    private int bannerHeight;

    private int bannerWidth;

    BottomAdController.BusinessAdListener adListener;
    ImageHelper.onResLoadListner resLoadListener;
    int iconIndex;
    boolean adShowing;
    Runnable delayedTask;
    boolean viewVisible;

    /**
     * Dispatches garbage-state messages to handleMainMessage on the thread whose looper was
     * current when initView built it.
     */
    static class MainMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> fragmentRef;

        private MainMessageHandler(CleanMainFragmentScrollView view) {
            fragmentRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message) {
            // The fragment is held only weakly, so a message arriving after the fragment has been
            // collected is silently dropped instead of keeping it alive.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleMainMessage(message);
            }
        }
    }

    /**
     * Same weak-reference pattern as MainMessageHandler, but routes to handleDelayedMessage; the
     * background task in initView posts to this one.
     */
    static class DelayedMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> fragmentRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView view) {
            fragmentRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleDelayedMessage(message);
            }
        }
    }


    @Override
    public int getContentViewId() {
        // This flag is set as soon as the layout id is requested, so the page starts in the
        // finished state until a scan changes it.
        cleanFinished = true;
        return R.layout.fragment_main_srcollview;
    }

    @Override
    public void initView() {
        // Cleared first; only the deferred block below sets it, and only when an auto-scan
        // actually starts.
        autoScanPending = false;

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
        bottomBgView =  obtainView(R.id.v_placeholder);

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
        // Below API 18 the platform has no notification listener service, so the
        // notification-clean entry and its hint are hidden.
        if (Build.VERSION.SDK_INT < 18) {

            notifyCleanLayout.setVisibility(View.GONE);
            notifyTopHintView.setVisibility(View.GONE);
        }

        // The network calls run off the UI thread. When they finish, the result is handed back
        // through the handler, which runs on the thread that created it in initView.
        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-initView-395--", new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, "wikin", "----mainpage----getCleanFinishMsgSwitchByOnce---");
                HttpClientController.getCleanFinishMsgSwitchByOnce();
                loadApkAdInfo();

                handler.sendEmptyMessage(25);
            }
        });
        setCleanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), notifyCleanIcon, R.drawable.clean_new_main_page_notify_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), appManagerIcon, R.drawable.clean_new_main_page_app_manager_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), picCacheIcon, R.drawable.clean_new_main_pic_cache_black);
        ImageHelper.setSoftDrawable(CleanAppApplication.getInstance(), funIcon, R.drawable.clean_new_main_page_game);


        // Each controller is created only if absent, so a repeated initView reuses the existing
        // controllers instead of replacing them.
        if (bottomAdController == null) {
            bottomAdController = new BottomAdController();
        }
        if (activeAdController == null) {
            activeAdController = new ActiveAdController();
            activeAdController.setParentFragment(CleanMainFragmentScrollView.this);

        }
        if (gameAdController == null) {
            gameAdController = new ActiveAdController();
            gameAdController.setParentFragment(CleanMainFragmentScrollView.this);
        }


        // Posting to the decor view defers this block until after the current layout pass. The
        // views found above are therefore attached before their visibility and text are changed
        // and the ads are requested.
        getActivity().getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                // Whole days between today and the first-open day recorded in prefs. If nothing is
                // recorded, the current time is used, so the difference is 0.
                int time = TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong("clean_first_open_app", System.currentTimeMillis()));
                // A negative difference, such as after the clock is set back, shows 0 rather than
                // a negative count.
                if (time < 0) {
                    dayNumText.setText("0");
                } else {
                    // The count is one-based, so the first-open day itself shows "1". For example,
                    // a first open two days ago gives time = 2 and the text "3".
                    dayNumText.setText((time + 1) + "");
                }

                if (PrefsCleanUtil.getInstance().getBoolean("first_v123_game", true)) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                if(PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)){
                    cleanContentLayout.setVisibility(View.VISIBLE);
                 }
                if(!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)){
                    funContentLayout.setVisibility(View.GONE);
                 }

                // The game-center entry needs both the remote switch and Lollipop or later. The
                // same condition guards the game ad request further down and must be kept in step
                // with it.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ADFloatInfo floatInfo = PrefsCleanUtil.getInstance().getObject("clean_self_ad_" + ActiveAdController.GAME_AD_POSITION, ADFloatInfo.class);
                    // Only the first icon of the cached game entry is used; a null or empty list
                    // leaves the entry unchanged.
                    if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-run-516-- " + floatInfo.getIconList().get(0).getAdDesc());
                        setGameCenterAppearance(ActiveAdController.GAME_AD_POSITION, floatInfo.getIconList().get(0));
                    }
                }
                requestActiveAd();

                // Auto-scan runs only when the last clean was more than 60 000 ms (1000 * 60) ago
                // and the switch is on. Without a recorded clean the stored time defaults to 0, so
                // the time check passes.
                if (((System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0L)) > 1000 * 60) &&
                        PrefsCleanUtil.getInstance().getBoolean("clean_auto_scan_switch", false)) {
                    // Set before startScan2 so the scan can tell that it was started automatically
                    // rather than by a tap.
                    autoScanPending = true;
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
                    startScan2();
                }
                bottomAdController.requesBusinessAd(BottomAdController.BOTTOM_AD_POSITION, adListener);
                // Game ads are requested only under the same switch and API-level condition that
                // lets the game-center entry be styled above.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    gameAdController.requesBusinessAd(ActiveAdController.GAME_AD_POSITION, adListener);
                }

                // Order matters here. addFloatMoveView creates floatMoveView, and both
                // setFloatListeners and updateFloatMoveVisibility dereference it, so they must run
                // after it.
                requestFloatAd();
                addFloatMoveView();
                setFloatListeners();

                updateFloatMoveVisibility();

                initBottomAd2();
                // The bottom notice animation defaults to on and is read from the config prefs,
                // not the main prefs.
                if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_show_home_bottom_notice_v130", true)) {
                    showViewAnim();
                }

            }
        });

        changeStatusbarAndToolbarColor();
        adjustHeaderHeight();
    }

    /**
     * First clears the user's "closed" flag once the one-day limit has passed, then requests the
     * active ad only if the page switch is on and the user has not closed it since.
     */
    private void requestActiveAd(){
        if (TimeUtil.getShowTimeLimitDay("activeTime", 1)) {
            PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", false);
        }
        // With the switch off, no request is made and the reset flag above has no visible effect.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
            if (activeAdController != null && !PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false)) {
                activeAdController.requesBusinessAd(BottomAdController.ACTIVE_AD_POSITION, adListener);
            }
        }

    }

    /**
     * Builds the draggable floating icon as a 60dp square and adds it to the main page layout.
     * Each call also resets the stored "icon_ad" value to 0.
     */
    private void addFloatMoveView() {
        PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
        floatMoveView = new CleanFloatMoveView(getActivity());
        // The view is sized in pixels from the app-wide display metrics, not from the layout, so
        // its position does not depend on the fragment's measured size.
        floatMoveView.requestFocus(0);
        int width = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60.0F);
        floatLayoutParams = new RelativeLayout.LayoutParams(width, width);
        bannerHeight = CleanAppApplication.getMetrics().heightPixels;
        bannerWidth = CleanAppApplication.getMetrics().widthPixels;

        // The left margin is screen width minus icon width, which puts the icon flush against the
        // right edge, and the top margin is a third of the screen height. For example, a 1080x1920
        // screen with a 60dp icon at 3x density (180 px) gives margins of 900 and 640.
        floatLayoutParams.setMargins(bannerWidth - width, bannerHeight / 3, 0, 0);

        floatMoveView.setLayoutParams(floatLayoutParams);
        mainPageLayout.addView(floatMoveView);
    }

    /**
     * 只有在记录的日期之后的日子里才显示悬浮图标
     */
    private void updateFloatMoveVisibility() {
        // The comparison is strict, so the icon stays hidden for the rest of the recorded day and
        // reappears only on a later day.
        if (TimeUtil.getTimeByDay() > TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance()
                .getLong(Constants.MOVE_AD + "day_long"))) {
            floatMoveView.setVisibility(View.VISIBLE);
        } else {
            floatMoveView.setVisibility(View.GONE);
        }
    }





    /**
     * Launch priority: a WeChat mini program, if one is configured, comes first. Otherwise source
     * 1 opens the URL in an external browser, and any other source opens it in the in-app web
     * view. A null bean does nothing at all, not even statistics.
     */
    private void onIconClicked(int source, Context context, ADFloatInfo.IconListBean bean, CleanSelfUserInfo userInfo,
                               int needWXLogin) {
        if (bean != null) {
            if (bean.getWeChatApplet() != null) {
                // The request is sent without first checking whether WeChat is installed.
                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getWeChatApplet().getRawID(); // 填小程序原始id
                if (!TextUtil.isEmpty(bean.getWeChatApplet().getDeeplink())) {
                    req.path = bean.getWeChatApplet().getDeeplink();
                }                          //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } else {
                // Both the browser and web-view branches read the URL from the floatInfo entry at
                // iconIndex, not from bean. floatInfo must be non-null and iconIndex must be in
                // range.
                if (source == 1) {
                    final String action = "android.intent.action.VIEW";
                    Intent intent = new Intent(action);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // A new-task flag is added so the external browser starts in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
                    // The company and share fields are copied from bean as they are; null values
                    // simply become absent extras.
                    in.putExtra("supportDeeplink", true);
                    // Only the exact value 1 requests a WeChat login in the web view; any other
                    // value leaves the extra unset.
                    if (needWXLogin == 1) {
                        in.putExtra("clean_browser_need_wx_login", true);
                    }
                    WebViewLauncher.getInstance().openUrl(getActivity(), in);
                }
            }

            // Statistics are reported for every non-null bean, whichever launch path was taken,
            // using the entry at iconIndex. The page key is passed in both the first and third
            // positions.
            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName(),
                    floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(), 5, "" + floatInfo.getIconList().get(iconIndex).getId(), 0);

        }


    }

}
