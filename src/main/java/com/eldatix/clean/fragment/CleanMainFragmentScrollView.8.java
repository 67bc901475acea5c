package com.eldatix.clean.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.agg.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanNotifyCleanFirstActivity;
import com.eldatix.clean.activity.CleanNotifySetting;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.AdControlListener;
import com.eldatix.clean.controler.BottomAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.webview.WebViewLauncher;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.WxCleanManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @desc 清理页
 */
public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener,
        AdCallback,
        GarbageStateMachine.CleanActionListener,
        ActiveAdController.AdConstantsListener,
        CleanOverListener,
        FocusControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {
    private LinearLayout adContainerLayout;

    private LinearLayout activeLayout;
    private ImageView iconImage;
    private TextView adTitle;    //关键字
    private ImageView adImage;   // 关键字图标


    private ImageView garbageImage; //  扫描垃圾的静态图
    private ImageView adCloseButton; // 广告位关闭按钮
    private RelativeLayout adCloseLayout; // 广告位关闭
    private long garbageSize;
    private RelativeLayout bottomNoticeLayout;


    // 工具类
    private ActiveAdController gameAdController;
    private BottomAdController bottomAdController;
    public AdControlListener adController;

    List<TTNativeAd> ttNativeAds;

    private UrlAdInfo.ApkListBean  apkAdInfo;


    public static final int SCAN_TYPE = 2;
    /**
     * Set and cleared outside this view; no click branch here reads it.
     */
    public boolean scanning;

    /**
     * Set to true whenever a tile click is held up for missing permissions, so later code can tell
     * a clean action was asked for but not started.
     */
    private boolean cleanDone;

    private ActiveAdController activeAdController;
    ImageHelper.onResLoadListner resLoadListener;
    GarbageStateMachine garbageStateMachine;
    /**
     * Handler for delayed UI work; it keeps only a weak reference to the fragment, so a pending
     * message never keeps a closed fragment alive.
     */
    DelayedMessageHandler handler;
    boolean statusFlag;


    /**
     * Passes messages to handleMainMessage only while the fragment is still reachable; once the
     * fragment is collected, messages are dropped without effect.
     */
    static class MainMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference can be cleared between checks, so a message that arrives after the
            // fragment is gone does nothing.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleMainMessage(msg);
            }
        }
    }


    /**
     * Same weak-reference pattern as MainMessageHandler, but it sends messages to handleUiMessage.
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


    /**
     * Central click dispatcher for every tile, button and ad slot on the clean page. Every branch
     * first leaves if the fragment is detached, since most branches need getActivity().
     */
    @Override
    public void onClick(View view) {
        // Detached fragment: getActivity() would be null below, so the click is ignored.
        if (getActivity() == null)
            return;

        // Any click closes the bottom notice bar first, even when the click is then dropped by the
        // fast-click guard.
        if (null != bottomNoticeLayout && bottomNoticeLayout.getVisibility() == View.VISIBLE) {
            hideView(bottomNoticeLayout);
        }

        // Stops the garbage image animation on every click before the branch runs.
        if (garbageImage != null) {
            garbageImage.clearAnimation();
        }

        switch (view.getId()) {
            // Closing the activity entry is saved, so the entry stays closed across restarts. The
            // layout is hidden only when the slide-out ends, so it does not vanish before the
            // animation plays.
            case R.id.iv_item_main_goto_active:  //关闭活动入口
                PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", true);
                Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                activeLayout.startAnimation(inAnimation);

                break;

                case R.id.rl_item_main_content_clean:  //软件管家

                    // Double taps are dropped here, before any permission prompt or page launch,
                    // so one tap opens only one screen.
                    if (AppUtil.isFastClick()) {
                        return;
                    }

                    // Without the needed permissions the permission screen opens with request code
                    // 546, and the tile id goes with it. Storage and phone denials are each
                    // counted on their own, so a user missing both raises two events.
                    if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546,
                                PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean, "home");
                        if (!PermissionChecker.isGrantedStoragePermission()) {
                            UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_STORAGE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_SOFTWARE);
                        }
                        if (!PermissionChecker.isGrantedPhonePermission()) {
                            UmengEvents.onEventOneKeyCount(getContext(), UmengEvents.ONE_KEY_PHONE, UmengEvents.ONE_KEY_CATEGORY, UmengEvents.ONE_KEY_SOFTWARE);
                        }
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
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_notwx_clickwxclean");
                    }
                    // Key is per user (userKey suffix) and defaults to true. The first-click event
                    // and the report fire once per user, and the flag is cleared before reporting.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_wx_buttom" + CleanAppApplication.userKey, true)) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_click_wx_buttom" + CleanAppApplication.userKey, false);
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "newuser_sywxclean_click");
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_wx_btn");
                    }
                    HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_wx_btn");
                    // Needs a real earlier scan (time > 0) less than 600000 ms (10 minutes) ago
                    // that found 0 easy-clean bytes. Example: scanned 5 minutes ago with size 0
                    // shows the no-garbage page; a scan 11 minutes ago scans again.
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
                        // Transition is set before the launch, with the slide-in enter animation
                        // and no exit animation.
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right, 0);
                        getActivity().startActivity(intent);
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
                    // Same once-per-user first-click pattern as WeChat clean; the key defaults to
                    // true for a new user.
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
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.userKey, true)) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_videoclean_click");
                        PrefsCleanUtil.getInstance().putBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.userKey, false);
                    }
                    // Opening the page always clears the per-user "new" flag for short video, not
                    // just on the first click.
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
                    // The click time is saved before any branch, even when the user is sent
                    // straight to the done page.
                    PrefsCleanUtil.getInstance().putLong("clean_click_speed_btn_time", System.currentTimeMillis());
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.userKey, true)) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.userKey, false);
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "newuser_syjsclean_click");
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_speed_btn");
                    }
                    HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_speed_btn");
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), "c_speed");
                    // A repeat tap within 60000 ms (60 s) of the last memory clean skips cleaning.
                    // With network and the finish-news switch on it opens the done page; otherwise
                    // it opens the offline result page. A missing key is taken as 0 by this check,
                    // so the first tap always cleans.
                    if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") < 60000L) {
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "jsclean_continuous_click");
                        if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                            LogUtils.i("CleanAd", "60s之内直接进入清理完成页 加速: ");
                            DumpPageUtil.dealDumpPageAction(getActivity(), "clean_content_memoryClean", "clean_comefrom_main", 0L, null, false);
                        } else {
                            DumpPageUtil.noNetActivity(getActivity(), "clean_content_memoryClean", "clean_comefrom_main", 0L, 0.0F, "0");
                        }
                    } else {
                        // Time is saved before the launch, so the 60 s window starts at this tap.
                        PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                        // Default shown size is 300 * 1024 * 1024 = 314572800 bytes (300 MB) when
                        // no measured value is stored.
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
                    // 0 means never cleaned. Within 600000 ms (10 minutes) of the last
                    // picture-cache clean, with network it shows the no-garbage animation; offline
                    // it opens the cache page with KEY_PARAM1 = true.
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
                    // First click per user raises the "first" report and event; every later click
                    // raises the regular pair instead, so the two never fire together.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.userKey, true)) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.userKey, false);
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_notify_clean_click");
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_noticeboardclean_click");
                    } else {
                        HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_notify_clean_click");
                        UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_homepage_noticeboardclean_click");
                    }

                    // With notification access granted: if the feature switch is off it opens
                    // settings; if notifications are held or there is no network it opens the
                    // clean list; otherwise it shows the no-garbage animation. Without access it
                    // opens the first-use guide.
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

                // Stores today's day value so the top float stays hidden for the rest of this day.
                PrefsCleanUtil.getInstance().putInt("clean_main_top_float_day", TimeUtil.getTimeByDay());

                // Only adCloseLayout is null-checked; adCloseButton is assumed set whenever the
                // layout is.
                if (null != adCloseLayout) {
                    adCloseLayout.setVisibility(View.GONE);
                    adCloseButton.setVisibility(View.GONE);
                }

                UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_main_top_market_click");
                startActivity(new Intent(getActivity(), CleanAppStoreActivity.class));
                break;

            case R.id.ly_item_main_active:               //活动页
               // The switch defaults to false, so the activity ad does nothing until the switch is
               // turned on.
               if(PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch",false)){
                   if(activeAdController != null){
                       activeAdController.ClickAdDealData(getActivity(), BottomAdController.AD_POSITION_ACTIVE);
                   }
                }
                break;
            case R.id.iv_main_business: // 商务合作

                if (bottomAdController != null) {
                    if (adImage != null && adTitle != null) {
                        bottomAdController.ClickAdDealData(getActivity(), BottomAdController.AD_POSITION_BUSINESS, adImage, adTitle, resLoadListener);
                    }
                }

                if (null != adCloseLayout) {
                    adCloseLayout.setVisibility(View.GONE);
                    adCloseButton.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_main_pop:
                // This forwards the popup click to the first slot that is present: the ad image,
                // then the garbage image, then the ad container.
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
                long lastTimeGar = PrefsCleanUtil.getInstance().getLong(Constants.CLEAN_GARBAGE_THREE_MINUTE_SWITCH, 0L);
                Logger.i(Logger.TAG, "devuser", "mGarbageStateMachine lastTimeGar +" + (lastTimeGar / 1000L));
                // A rescan is allowed only after a finished clean. Taps within 10000 ms (10 s) of
                // the last rescan are logged and ignored; example: a tap 4 s after the last start
                // does nothing. The key name says three minutes, but the check is 10 s.
                if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, false)) {

                    if (lastTimeGar == 0 ||
                            ((System.currentTimeMillis() - lastTimeGar) > 10000L)) {  // 时间为0或距上次超过10秒，重新开始扫描
                        Logger.i(Logger.TAG, "devuser", "mGarbageStateMachine is garScanning");
                        // Time is saved before the state changes, so a fast second tap hits the 10
                        // s guard.
                        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_GARBAGE_THREE_MINUTE_SWITCH, System.currentTimeMillis());
                        getGarbageCombinationMode(false);
                        // Reset to not-scanned before scanning, so the state machine re-enters
                        // scanning from a clean state.
                        garbageStateMachine.garNotScanned();
                        garbageStateMachine.garScanning();
                    } else if (System.currentTimeMillis() - lastTimeGar < 10000L) {
                        Logger.i(Logger.TAG, "devuser", "mGarbageStateMachine time is 3 min nei");
                    }
                }
                break;

            case R.id.scan_garbage_detail_tv:  // 垃圾扫描详情

                UmengEvents.onEvent(CleanAppApplication.getInstance(), "c_garbage");

                // adController is used without a null check; it must be set before this view can
                // be clicked.
                CleanScanResultListActivity.start(getActivity(), adController.scanResults, garbageSize);

                break;


            case R.id.rl_item_main_content_ttgame: // 游戏大厅

                UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_game_home_click");
                if (gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                    gameAdController.ClickAdDealData(getActivity(), ActiveAdController.AD_POSITION_GAME);
                }
                break;

            case R.id.rl_item_main_content_fun: // 趣味游戏

                // Needs ad info; without it the tap is dropped, as is a fast repeat tap.
                if (AppUtil.isFastClick() || apkAdInfo == null) {
                    return;
                }

                HttpClientController.reportUrlNameAndUrl(apkAdInfo.getWebName(),"", apkAdInfo.getPathurl(),"6C84B603F86F4213427BCC9141D818E", apkAdInfo.getSource(),5);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), "c_xiha");
                // Open type 1 opens the URL in an outside browser in a new task. Any other value
                // opens the in-app web view with ads turned off.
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

}
