/*
 * Shows a lock-screen page that combines a header panel (battery, date, memory and junk size) with
 * an endlessly paged news list fed by NativeCPUManager through CpuAdManager. Data reaches the
 * views along one path: worker threads (the refresh loop, the one-off refresh in onResume and
 * EventBus background events) read values and post Message objects to MessageHandler, and
 * handleUiMessage applies them on the main thread. The visible and resumed flags, set by the
 * lifecycle callbacks, decide how often the loop refreshes, whether the wave animations stop and
 * whether the delayed analytics call runs. initView must run before initData, because initData
 * uses the views, header and handler that initView creates. Paging state lives in pageNumber,
 * which onLoadMoreRequested moves forward and CpuAdCallback moves back when a load fails.
 */
package com.eldatix.clean.lockScreen;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.agg.next.common.commonutils.FastBlur;
import com.agg.next.common.commonutils.TimeUtil;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.clean.R;
import com.eldatix.bigdata.clientanaytics.lib.AnalyticsLib;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.CleaningSnowActivity;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.headlinenews.adapter.HeadlineNewsListBrvahAdapter;
import com.eldatix.clean.headlinenews.cpuad.CpuAdManager;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.redpacket.util.RedPacketConfig;
import com.eldatix.clean.redpacket.util.TimeFormatUtil;
import com.eldatix.clean.supercharge.battery.BatteryCapacityUtil;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.LunarCalendar;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanDoubleWaveViewNew;
import com.eldatix.clean.view.LockScreenLoadMoreView;
import com.eldatix.clean.view.Utils;
import com.eldatix.clean.view.cleanswipback.SwipeBackHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks for the header tiles and the floating buttons, and acts as the adapter's
 * load-more listener. Its lifecycle callbacks drive the visible and resumed flags that the
 * background loop and the message handler read.
 */
public class LockScreenBaiduNewsActivity extends BaseFragmentActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Message codes that MessageHandler passes back to handleUiMessage. Each code picks one branch
     * there, and each branch updates only its own group of views.
     */
    private static final int MSG_REFRESH_LIST = 1;

    private static final int MSG_BATTERY = 2;
    private static final int MSG_TIME = 3;
    private static final int MSG_MEMORY = 4;

    private static final int MSG_GARBAGE = 6;
    private static final int MSG_STOP_WAVE = 8;
    private static final int MSG_START_WAVE = 9;

    private static final int MSG_AD_VISIBLE = 18;
    /**
     * recyclerView 子布局的id
     */
    private RecyclerView recyclerView;


    private ImageView settingImageView;
    private ImageView garbageIcon;
    /**
     * 回到顶部
     */
    private ImageView goTopButton;

    private ImageView baiduVideoButton;
    private ImageView huoshanVideoButton;
    private boolean huoshanVideoEnabled;
    private boolean baiduVideoEnabled;
    /**
     * 底部滑动到左边显示的箭头
     */
    private ImageView rightScrollIcon;

    /**
     * loading图片
     */
    private View newsLoadingBg;
    /**
     * Screen height in pixels, read once in initView. Half of it is the scroll distance at which
     * the floating buttons appear.
     */
    private int screenHeight;
    /**
     * 充电速度 默认53.3
     */
    private float chargeSpeed;

    /**
     * Read from RedPacketConfig in initData. It chooses whether showChargeTime divides by
     * chargeSpeed alone or by chargeSpeed plus chargeSpeedDelta.
     */
    private boolean fastChargeOpen;

    /**
     * Set in initData to 20% of chargeSpeed. With the default 53.3 this is 10.66, so the
     * fast-charge divisor is 63.96.
     */
    private double chargeSpeedDelta;

    /**
     * Created in initData and kept for later page loads from onLoadMoreRequested and
     * onEventMainThread. Before initData runs it is null.
     */
    CpuAdManager cpuAdManager;

    /**
     * Created in initView on the main thread, so the no-argument Handler constructor binds it to
     * the main looper. Every refresh method checks it for null before posting.
     */
    MessageHandler messageHandler;

    /**
     * Only created on KITKAT and above. The touch overrides check it for null before forwarding
     * events.
     */
    SwipeBackHelper swipeBackHelper;

    /**
     * 新闻展示
     */
    private LockScreenLoadMoreView loadMoreView;
    private HeadlineNewsListBrvahAdapter newsAdapter;


    private View headerView;

    private TextView batteryNumText;

    private TextView chargeTimeText;

    private ProgressBar batteryProgress;

    private TextView topTimeText;

    private CleanDoubleWaveViewNew speedWaveView;

    private CleanDoubleWaveViewNew garbageWaveView;

    private TextView garbageNumText;

    private TextView memoryNumText;

    private TextView garbageUnitText;

    private View bottomLayout;

    private View popupContentView;

    private PopupWindow settingPopup;

    /**
     * Written from worker threads (the refresh loop and background events) and from onClick on the
     * main thread, so it is volatile to keep each thread's reads current. handleUiMessage reads it
     * to choose the wave level.
     */
    private volatile long garbageSize;

    /**
     * 屏幕是否可见
     */
    private boolean visible = false;

    /**
     * The page last requested from the ad manager. It starts at 1 in initData, goes up once per
     * load-more request and goes back down on onAdError, but never below 0.
     */
    private int pageNumber = 0;

    /**
     * The backing list handed to newsAdapter in initData. The adapter appends new pages to it
     * through addData.
     */
    private List<IBasicCPUData> cpuAdList = new ArrayList<>();

    /**
     * onResume 时改变为true  onPause置为false
     */
    private boolean resumed = false;

    /**
     * Taken from the "hideSetting" extra. When true, the settings icon is made invisible but still
     * takes up its layout space.
     */
    private boolean hideSetting = false;


    /**
     * The "clean_comefrom" extra. The value "charging" switches both the ad position key and the
     * show event that initData reports.
     */
    private String comeFrom = "";


    /*----- 屏幕滑动的距离 -----*/
    int scrollDistance = 0;


    /**
     * Runs only on the main thread through MessageHandler. Each branch null-checks the views it
     * touches first, because messages can arrive before initView has bound them.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_LIST:
                if (newsAdapter != null && recyclerView != null) {
                    recyclerView.stopScroll();
                    newsAdapter.notifyDataSetChanged();
                }
                break;
            /**  电池 **/
            case MSG_BATTERY:
                // arg1 holds the level in percent and arg2 the remaining-time estimate. A zero
                // estimate means full, for example when level is 100, and every other value falls
                // through to showChargeTime.
                if (batteryNumText != null && chargeTimeText != null && batteryProgress != null) {
                    int level = msg.arg1;
                    int remainingTime = msg.arg2;
                    batteryNumText.setText(level + "%");
                    if (remainingTime == 0) {
                        chargeTimeText.setText("已充满");
                    } else {
                        showChargeTime();
                    }
                    batteryProgress.setProgress(level);
                    batteryProgress.setMax(100);
                }
                break;
            /** 时间  **/
            case MSG_TIME:
                if (topTimeText != null) {
                    String content = (String) msg.obj;
                    topTimeText.setText(content);
                }
                break;
            /** 内存 **/
            case MSG_MEMORY:
                // Memory use in percent picks the colour band: below 60 is low, 60 to 79 is medium
                // and 80 or more is high. For example, 72 gets the medium colours.
                if (speedWaveView != null) {
                    speedWaveView.startWaveAnimator();
                    speedWaveView.setValue(msg.arg1);
                    memoryNumText.setText(msg.arg1 + "%");

                    if (msg.arg1 < 60) {
                        speedWaveView.setWaveColor1(LockScreenHelper.LOW_WAVE_COLOR_1);
                        speedWaveView.setWaveColor2(LockScreenHelper.LOW_WAVE_COLOR_2);
                    } else if (msg.arg1 < 80) {
                        speedWaveView.setWaveColor1(LockScreenHelper.MEDIUM_WAVE_COLOR_1);
                        speedWaveView.setWaveColor2(LockScreenHelper.MEDIUM_WAVE_COLOR_2);
                    } else {
                        speedWaveView.setWaveColor1(LockScreenHelper.HIGH_WAVE_COLOR_1);
                        speedWaveView.setWaveColor2(LockScreenHelper.HIGH_WAVE_COLOR_2);
                    }
                }
                break;
            /** 垃圾  **/
            case MSG_GARBAGE:
                if (garbageNumText != null && garbageUnitText != null) {
                    garbageWaveView.startWaveAnimator();

                    // A cleaning recorded less than 3,600,000 ms (one hour) ago replaces the
                    // number with the cleaned icon, the cleaned colours and a fixed wave value of
                    // 40. The message payload is ignored in that case.
                    long last = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
                    boolean hasRecentCleaning = System.currentTimeMillis() - last < 60 * 60 * 1000;
                    if (hasRecentCleaning) {
                        garbageNumText.setVisibility(View.GONE);
                        garbageUnitText.setVisibility(View.GONE);
                        garbageIcon.setVisibility(View.VISIBLE);

                        garbageWaveView.setWaveColor1(LockScreenHelper.CLEANED_WAVE_COLOR_1);
                        garbageWaveView.setWaveColor2(LockScreenHelper.CLEANED_WAVE_COLOR_2);
                        garbageWaveView.setValue(40);
                    } else {
                        // The payload must be a two-element array of the formatted number and its
                        // unit. Any other shape leaves the views as they were.
                        String[] garbageArray = (String[]) msg.obj;
                        if (garbageArray != null && garbageArray.length == 2) {
                            garbageIcon.setVisibility(View.GONE);
                            garbageNumText.setVisibility(View.VISIBLE);
                            garbageUnitText.setVisibility(View.VISIBLE);

                            garbageNumText.setText(garbageArray[0]);
                            garbageUnitText.setText(garbageArray[1]);

                            // Shifting right by 20 turns bytes into MiB. Up to 600 MiB (629145600
                            // bytes) the middle wave level and colours are used; anything above
                            // that gets the high level and colours.
                            if (garbageSize >> 20 <= 600) {

                                // The byte count comes from the garbageSize field, not from the
                                // message payload. That field was set just before the message was
                                // posted.
                                garbageWaveView.setValue(70);
                                garbageWaveView.setWaveColor1(LockScreenHelper.MEDIUM_WAVE_COLOR_1);
                                garbageWaveView.setWaveColor2(LockScreenHelper.MEDIUM_WAVE_COLOR_2);
                            } else {
                                garbageWaveView.setValue(85);
                                garbageWaveView.setWaveColor1(LockScreenHelper.HIGH_WAVE_COLOR_1);
                                garbageWaveView.setWaveColor2(LockScreenHelper.HIGH_WAVE_COLOR_2);
                            }
                        }

                    }
                }
                break;
            case MSG_STOP_WAVE:
                // Stops the waves only if the page is still not visible when the delayed message
                // arrives. If onResume has set visible again in the meantime, the message does
                // nothing.
                if (!visible) {
                    if (speedWaveView != null && garbageWaveView != null) {
                        speedWaveView.stopWaveAnimator();
                        garbageWaveView.stopWaveAnimator();
                    }
                }
                break;
            case MSG_START_WAVE:
                // postInvalidate asks each view to redraw, so the restarted animation shows at
                // once rather than after the next unrelated redraw.
                if (speedWaveView != null && garbageWaveView != null) {
                    speedWaveView.startWaveAnimator();
                    garbageWaveView.startWaveAnimator();
                    speedWaveView.postInvalidate();
                    garbageWaveView.postInvalidate();
                }
                break;
            case MSG_AD_VISIBLE:
                // Counted only if the page is still resumed and not finishing when the delayed
                // message arrives.
                if (resumed && !isFinishing()) {
                    AnalyticsLib.onOtherStart(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used only on platform versions below 21. Registering a null receiver with it returns the
     * last sticky battery broadcast.
     */
    IntentFilter batteryIntentFilter =
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    /**
     * Estimates minutes to full as the difference between BatteryCapacityUtil.getCapacity and
     * getUserCapacity, divided by the charge speed. For example, a difference of 1600 divided by
     * 53.3 gives 30 minutes. With fast charge the divisor is 63.96, which gives 25 minutes. The
     * minutes are turned into seconds before they are formatted.
     */
    public void showChargeTime() {
        if (fastChargeOpen) {
            int minuteNeed = (int) ((BatteryCapacityUtil.getCapacity(this)
                    - BatteryCapacityUtil.getUserCapacity()) / (chargeSpeed + chargeSpeedDelta));
            chargeTimeText.setText(String.format(Locale.getDefault(), getResources().getString(R.string.charge_full_need_time), TimeFormatUtil.secondToTime2(minuteNeed * 60)));
        } else {
            int minuteNeed = (int) ((BatteryCapacityUtil.getCapacity(this)
                    - BatteryCapacityUtil.getUserCapacity()) / chargeSpeed);

            chargeTimeText.setText(String.format(getResources().getString(R.string.charge_full_need_time), TimeFormatUtil.secondToTime2(minuteNeed * 60)));
        }


    }

    @Override
    public int getContentViewId() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-getContentViewId-198-");
        // Below API 27 the window flags keep the page above the keyguard. On 27 and above,
        // initView and onResume use setShowWhenLocked instead. Devices whose brand string equals
        // the one checked here skip the flags.
        if (!"vivo".equals(CleanAppApplication.deviceBrand)) {
            if (Build.VERSION.SDK_INT < 27) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }

        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_lock_screen_news;
    }

    @Override
    public void initView() {
        // Both extras are optional. Without extras, hideSetting stays false and comeFrom stays an
        // empty string, which keeps the default ad key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            hideSetting = getIntent().getExtras().getBoolean("hideSetting");
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
        }

        if ("charging".equals(comeFrom)) {
            adPositionKey = "clean_chargingsp_kp_ad";
        }

        /**----  Android8.1 启动在锁屏上面---*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Repeated in onResume so the page stays shown over the lock screen each time it
            // returns.
            setShowWhenLocked(true);
        }

        // Defaults to true when the preference was never set. It decides whether a swipe-to-close
        // runs LockScreenHelper.doJumpBeforeFinish and whether the ad config is requested.
        showAllOutPopup = PrefsCleanUtil.getInstance().getBoolean("clean_allout_app_remind_popup",true);

        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initView-290-- ");
        messageHandler = new MessageHandler(this);

        // Registration enables the onEventMainThread and onEventBackgroundThread callbacks. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        recyclerView = findViewById(R.id.rv_list);

        bottomLayout = findViewById(R.id.ll_bottom_scroll);

        rightScrollIcon = findViewById(R.id.iv_right_scroll);

        newsLoadingBg = findViewById(R.id.iv_news_loading_bg);

        /**----  滑动关闭界面---*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Swiping on bottomLayout closes the page. overridePendingTransition(0, 0) removes the
            // exit animation on both branches.
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.setWindowBackgroundColor(getResources().getColor(
                    R.color.transparanet));
            swipeBackHelper.setScrollView(bottomLayout);
            swipeBackHelper.setActionListener(new SwipeBackHelper.ActionListener() {
                @Override
                public void actionEndFinish(int distance) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-finish-1101-");
                    if (showAllOutPopup){
                        LockScreenHelper.doJumpBeforeFinish(adPositionKey,LockScreenBaiduNewsActivity.this);
                        overridePendingTransition(0, 0);
                        finish();
                    }else {
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            });
        }

        if (showAllOutPopup) {
            // Posted to the decor view's queue, so the network config request starts after
            // initView has returned.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    AdConfigManager.requestAdConfigByNet(adPositionKey, false);
                }
            });
        }


        ImageView allBg = findViewById(R.id.iv_all_bg);
        try {
            // The wallpaper is blurred and then darkened with a translucent black overlay. If any
            // step throws, the page falls back to a plain grey background instead.
            Bitmap bitmap = FastBlur.fastBlur(AppUtil.drawableToBitamp(WallpaperManager.getInstance(LockScreenBaiduNewsActivity.this).getDrawable()), 10f, 20, false);
            allBg.setImageBitmap(AppUtil.setBlackApha(CleanAppApplication.getInstance(), bitmap, 0x33000000));
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initView-312- ", e);
            allBg.setBackgroundColor(0xff666666);
        }

        goTopButton = findViewById(R.id.iv_go_top);

        baiduVideoButton = findViewById(R.id.iv_go_baidu_video);

        huoshanVideoButton = findViewById(R.id.iv_go_huoshan_video);

        // Both video buttons default to enabled when their preferences are unset. The scroll
        // listener reads these flags each time it reveals the buttons.
        huoshanVideoEnabled = PrefsCleanUtil.getInstance().getBoolean("clean_lockscreen_glide_huoshanvideo",true);

        baiduVideoEnabled = PrefsCleanUtil.getInstance().getBoolean("clean_lockscreen_glide_baiduvideo",true);

        goTopButton.setOnClickListener(this);

        baiduVideoButton.setOnClickListener(this);

        huoshanVideoButton.setOnClickListener(this);

        screenHeight = CleanAppApplication.getMetrics().heightPixels;

        // The header is inflated without a parent. It is attached later in initData through
        // newsAdapter.addHeaderView, so it scrolls along with the news items.
        headerView = View.inflate(this, R.layout.head_lockscreen, null);

        batteryNumText = headerView.findViewById(R.id.tv_battery_num);

        chargeTimeText = headerView.findViewById(R.id.tv_battery_charge_time);

        batteryProgress = headerView.findViewById(R.id.pb_battery_bar);

        topTimeText = headerView.findViewById(R.id.tv_top_time);

        View speedClean = headerView.findViewById(R.id.rl_speed_fast);

        View garbageClean = headerView.findViewById(R.id.rl_garbage_clean);

        View gameSpeed = headerView.findViewById(R.id.rl_game_speed);

        speedWaveView = headerView.findViewById(R.id.cf_speed_fast);

        memoryNumText = headerView.findViewById(R.id.tv_memory_num);

        garbageWaveView = headerView.findViewById(R.id.cf_garbage_clean);

        garbageNumText = headerView.findViewById(R.id.tv_garbage_num);

        garbageUnitText = headerView.findViewById(R.id.tv_garbage_unit);

        garbageIcon = headerView.findViewById(R.id.iv_garbage_icon);

        settingImageView = headerView.findViewById(R.id.iv_lockscreen_setting);

        if (hideSetting) {
            settingImageView.setVisibility(View.INVISIBLE);
        }

        speedClean.setOnClickListener(this);

        garbageClean.setOnClickListener(this);

        gameSpeed.setOnClickListener(this);

        speedWaveView.setWaveColor1(LockScreenHelper.MEDIUM_WAVE_COLOR_1);
        speedWaveView.setWaveColor2(LockScreenHelper.MEDIUM_WAVE_COLOR_2);

        garbageWaveView.setWaveColor1(LockScreenHelper.CLEANED_WAVE_COLOR_1);
        garbageWaveView.setWaveColor2(LockScreenHelper.CLEANED_WAVE_COLOR_2);

        settingImageView.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //累计滑动距离
                scrollDistance += dy;

                // dy is negative when scrolling up, so the running total goes down again. For a
                // 1920-pixel screen the buttons appear once the total passes 960. Nothing in this
                // class hides them afterwards.
                if (scrollDistance > screenHeight / 2) {
                    goTopButton.setVisibility(View.VISIBLE);
                    if (huoshanVideoEnabled){
                        huoshanVideoButton.setVisibility(View.VISIBLE);
                    }else {
                        huoshanVideoButton.setVisibility(View.GONE);
                    }
                    if (baiduVideoEnabled){
                        baiduVideoButton.setVisibility(View.VISIBLE);
                    }else {
                        baiduVideoButton.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    @Override
    public void initData() {

        // The charge speed defaults to 53.3 when the config has no value. The delta is always
        // derived from the value actually read.
        chargeSpeed = RedPacketConfig.getFloat(Constants.KEY_CHARGE_SPEED, (float) 53.3);
        chargeSpeedDelta = chargeSpeed * 0.2;
        fastChargeOpen = RedPacketConfig.getBoolean(Constants.FAST_RECHARGE_OPEN);


        // Records the show time and increments two show counters in the config preferences. Each
        // counter starts from 0 if it is absent.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_lock_screen_last_show", System.currentTimeMillis());

        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times", PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times", 0) + 1);
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times_total", PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times_total", 0) + 1);

        if (cpuAdList != null) {
            cpuAdList.clear();
        } else {
            cpuAdList = new ArrayList<>();
        }
        garbageWaveView.setmDefaultSize((int) getResources().getDimension(R.dimen.clean_lockscreen_wave_height));

        newsAdapter = new HeadlineNewsListBrvahAdapter(this, cpuAdList);

        newsAdapter.setBaiduChannelId(1022);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadMoreView = new LockScreenLoadMoreView();
        newsAdapter.setLoadMoreView(loadMoreView);

        // Load-more stays off until the first CpuAdCallback response turns it on. This stops
        // scrolling from requesting page 2 before page 1 has arrived.
        newsAdapter.setEnableLoadMore(false);

        // A pre-load number of 1 makes the adapter request the next page while one item is still
        // left to show, not only at the very bottom.
        newsAdapter.setPreLoadNumber(1);

        recyclerView.setAdapter(newsAdapter);

        newsAdapter.addHeaderView(headerView);

        newsAdapter.setOnLoadMoreListener(this, recyclerView);


        CleanAppBroadcastReceiver.lockScreenTime = 0;

        // The loop must start after the views and handler exist, since it posts messages straight
        // away whenever visible is true.
        startRefreshLoop();

        ThreadTaskUtil.executeNormalTask("-LockScreenBaiduNewsActivity-initData-250-- ", new Runnable() {
            @Override
            public void run() {
                // Starts a background junk scan. Its result comes back as the
                // "garbage_back_scan_finish" event handled in onEventBackgroundThread.
                CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
            }
        });
        if ("charging".equals(comeFrom)) {
            UmengEvents.onEvent("clean_chargingsp_news_show");
        } else {
            UmengEvents.onEvent("clean_sp_news_show");
        }

        CpuAdCallback callback = new CpuAdCallback();

        cpuAdManager = new CpuAdManager();
        // The callback has to be registered before loadCPUAd, so the first page's response has
        // somewhere to go.
        cpuAdManager.getInstance(callback);
        cpuAdManager.builderCPUAd();
        pageNumber = 1;
        cpuAdManager.loadCPUAd(pageNumber, 1022, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-onResume-446-- ");
        // visible drives the refresh loop and the stop-wave check, while resumed guards only the
        // delayed analytics message.
        visible = true;
        resumed = true;
        if (messageHandler != null) {
            // Restarts the waves at once and runs one refresh of all four panels on a worker
            // thread. This covers the time the refresh loop may still spend in its one-minute
            // sleep.
            messageHandler.sendEmptyMessage(MSG_START_WAVE);
            ThreadTaskUtil.executeNormalTask("-LockScreenBaiduNewsActivity-onResume-455-- ", new Runnable() {
                @Override
                public void run() {
                    refreshMemoryInfo();
                    refreshGarbageInfo();
                    refreshBatteryInfo();
                    refreshTimeInfo();
                }
            });
        }
        if (messageHandler != null && AppUtil.checkScreenOn()) {
            // The analytics call is delayed by one second. The handler checks resumed
            // again at that point, so a page paused within that second is not counted.
            messageHandler.sendEmptyMessageDelayed(MSG_AD_VISIBLE, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only resumed is cleared here, so a pending MSG_AD_VISIBLE message is dropped if it
        // arrives after this point.
        resumed = false;
        if (messageHandler != null) {
            // The wave stop is delayed by 3 s, and the handler skips it while "visible" is still
            // true. "visible" is cleared only in onStop, so a brief pause that never reaches
            // onStop keeps the animation running.
            messageHandler.sendEmptyMessageDelayed(MSG_STOP_WAVE, 3000);
        }
    }

    @Override
    protected void onStop() {
        // "visible" is cleared only when the page is fully hidden. The refresh loop keeps its
        // one-second pace while the page is paused but still visible.
        visible = false;
        // Clearing visible first also makes the refresh loop fall back to its one-minute sleep.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView. Without it, events would still be delivered to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_lockscreen_setting:
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_SETTING_CLICK);
                showSettingPopup(settingImageView);
                break;
            case R.id.rl_speed_fast:
                // The preference has no entry by default, so the fallback is 300 << 20, which is
                // 314,572,800 bytes (300 MiB). The value overwrites the shared garbageSize field
                // before it is passed on.
                garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 << 20);
                intent = new Intent(this, CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("clean_action", "startCleanMemory");
                intent.putExtra("garbageSize", garbageSize);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                // Cancels the notification with this numeric id after the cleaning page opens.
                // This page then finishes.
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),
                        2017102);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_MEMORY_CLEAN_CLICK);
                finish();
                break;
            case R.id.rl_garbage_clean:
                intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                // If no scan result has set garbageSize yet, a fixed byte count is passed instead,
                // so the cleaning page never gets zero.
                if (garbageSize == 0) {
                    garbageSize = 297467839L;
                }
                intent.putExtra("garbageSize", garbageSize);
                intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                intent.putExtra("clean_action", "scanAndClean");
                intent.putExtra("reportCode", getIntent().getIntExtra("reportCode", 0));
                // NEW_TASK with CLEAR_TASK starts the cleaning page in a fresh task. Any existing
                // activities in that task are removed first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),
                        2017103);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_GARBAGE_CLEAN_CLICK);
                finish();
                break;
            case R.id.rl_game_speed:
                intent = new Intent(this, CleaningSnowActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                startActivity(intent);
                finish();
                break;
            case R.id.iv_go_top:
                if (recyclerView != null) {
                    // Stopping the scroll first keeps a fling in progress from carrying on after
                    // the jump to the top.
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
                break;
            case R.id.iv_go_baidu_video:

                intent = new Intent();
                intent.setClass(this, CleanVideoHotNewsActivity.class);
                intent.putExtra("clean_show_video_msg_backto_main", true);
                intent.putExtra("clean_open_show_video_msg_back_anim", false);
                startActivity(intent);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_BAIDU_VIDEO_CLICK);
                break;
            case R.id.iv_go_huoshan_video:

                intent = new Intent();
                intent.setClass(this, CleanOnlineVideoActivity.class);
                intent.putExtra("clean_comefrom", "dspzqspl");
                intent.putExtra("clean_show_video_msg_backto_main", true);
                intent.putExtra("clean_open_show_video_msg_back_anim", false);
                getIntent().getIntExtra("clean_action", 1);
                startActivity(intent);

                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_HUOSHAN_VIDEO_CLICK);
                break;
            default:

                break;

        }
    }

    /*---------新闻相关 开始--------*/

    /**
     * 加载更多数据接口回调
     */
    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request. On failure onAdError steps it back, so
        // the next retry asks for the same page again.
        pageNumber++;
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment onLoadMoreRequested enter " + pageNumber);

        cpuAdManager.loadCPUAd(pageNumber, 1022, true);
    }


    /*---------新闻相关 结束--------*/


    public void onEventMainThread(CleanEventBusEntity event) {

        // Runs on the main thread. A network-change event with a connection reloads page 1 when
        // only the header is present (an item count of 1 or less). Otherwise it retries the next
        // page when the load-more view reports status 3.
        if (messageHandler == null || event == null) {
            return;
        } else {
            if ("net_state_change".equals(event.getKey())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-onEventMainThread-391-" + newsAdapter.getItemCount());
                if (NetworkUtil.hasNetWork()) {
                    if (newsAdapter.getItemCount() <= 1) {
                        pageNumber = 1;
                        cpuAdManager.loadCPUAd(pageNumber, 1022, true);
                    }else if (loadMoreView.getLoadMoreStatus() == 3){
                        onLoadMoreRequested();
                    }
                }
            }
        }

    }

    public void onEventBackgroundThread(CleanEventBusEntity eventBusEntity) {

        // EventBus calls this on a background thread, so results are posted to the handler rather
        // than written to views here.
        if (messageHandler == null || eventBusEntity == null) {
            return;
        } else {
            if ("battery_change".equals(eventBusEntity.getKey())) {
                if (eventBusEntity.getIntent() != null) {
                    int level = eventBusEntity.getIntent().getIntExtra("level", 0);
                    int status = eventBusEntity.getIntent().getIntExtra("status", 0);
                    int health = eventBusEntity.getIntent().getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    boolean present = eventBusEntity.getIntent().getBooleanExtra("present", false);
                    int scale = eventBusEntity.getIntent().getIntExtra("scale", 0);
                    int plugged = eventBusEntity.getIntent().getIntExtra("plugged", 0);
                    int voltage = eventBusEntity.getIntent().getIntExtra("voltage", 0);
                    int temperature = eventBusEntity.getIntent().getIntExtra("temperature", 0);
                    String technology = eventBusEntity.getIntent().getStringExtra("technology");

                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-onEventBackgroundThread-506--   level__" + level + "  status__" + status + "  health__" + health + "  present__" + present + "  scale__" + scale + "  plugged__" + plugged + "  voltage__" + voltage + "  temperature__" + temperature + " technology__" + technology);


                    // A scale other than 0 or 100 is converted to percent. For example, level 150
                    // on scale 200 becomes 75.
                    if (scale != 0 && scale != 100) {
                        level = ((level * 100) / scale);
                    }
                    int capacity = AppUtil.getBatteryCapacity();
                    // Example: a capacity of 3000 at level 40 gives (3000 - 1200) / 15 = 120. At
                    // level 100 the result is 0, which handleUiMessage shows as full.
                    int remainingTime = (capacity - capacity * level / 100) / 15;
                    Message msg = messageHandler.obtainMessage();
                    msg.what = MSG_BATTERY;
                    msg.arg1 = level;
                    msg.arg2 = remainingTime;
                    messageHandler.sendMessage(msg);
                }

            } else if ("garbage_back_scan_finish".equals(eventBusEntity.getKey())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-scanFinish-388-- 扫描完毕");


                garbageSize = CleanGarbageBackScanUtil.getInstance().getTotalSize();
                // Totals of 10 bytes or less are treated as no result, and nothing is posted in
                // that case.
                if (garbageSize > 10) {
                    String[] garbageSizeArray = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                    Message message = messageHandler.obtainMessage();
                    message.obj = garbageSizeArray;
                    message.what = MSG_GARBAGE;
                    messageHandler.sendMessage(message);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity---scanGarbageInBackground  --扫描结果--  " + (garbageSize >> 20));
                }
            }

        }

    }

    private void startRefreshLoop() {
        ThreadTaskUtil.executeNormalTask("-LockScreenBaiduNewsActivity-getTimeNow-595-- ", new Runnable() {
            @Override
            public void run() {
                // The loop runs on a worker thread until the activity is finishing or destroyed.
                // While "visible" is true it posts a full refresh every second. Otherwise it
                // sleeps a whole minute between checks, so after a return to the foreground the
                // loop may take up to 60 s to notice. onResume covers that gap with an immediate
                // one-off refresh.
                for (; ; ) {

                    // Checked on each pass, so the thread ends within one sleep period after the
                    // activity starts finishing.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    if (visible) {
                        /*----刷新电量-----*/
                        refreshBatteryInfo();
                        /*---刷新内存-----*/
                        refreshMemoryInfo();
                        /*----刷新时间-----*/
                        refreshTimeInfo();
                        /*----刷新垃圾-----*/
                        refreshGarbageInfo();

                        // Refreshes every second while the page is visible. Each pass posts four
                        // messages, one per panel.
                        SystemClock.sleep(1000);
                    } else {
                        //暂停1分钟后重启动
                        SystemClock.sleep(60 * 1000);
                    }
                }
            }
        });
    }

    private void refreshBatteryInfo() {
        if (messageHandler != null) {
            // From API 21 the battery property already gives a percent, so no scale conversion is
            // needed. The remaining-time formula is the same one used for broadcast events.
            if (Build.VERSION.SDK_INT >= 21) {
                BatteryManager mBatteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
                if (mBatteryManager != null) {
                    int level = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    int capacity = AppUtil.getBatteryCapacity();
                    int remainingTime = (capacity - capacity * level / 100) / 15;
                    Message msg = messageHandler.obtainMessage();
                    msg.what = MSG_BATTERY;
                    msg.arg1 = level;
                    msg.arg2 = remainingTime;
                    messageHandler.sendMessage(msg);
                }
            } else {
                Intent intent = registerReceiver(null, batteryIntentFilter);
                // The sticky intent's level is normalised by its scale in the same way as in
                // onEventBackgroundThread.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                if (scale != 0 && scale != 100) {
                    level = ((level * 100) / scale);
                }
                int capacity = AppUtil.getBatteryCapacity();
                int remainingTime = (capacity - capacity * level / 100) / 15;
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_BATTERY;
                msg.arg1 = level;
                msg.arg2 = remainingTime;
                messageHandler.sendMessage(msg);
            }
        }
    }

    private void refreshMemoryInfo() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = MSG_MEMORY;
            // AppUtil.getMemoryPer runs on the calling worker thread, and only its result is
            // passed to the main thread.
            msg.arg1 = AppUtil.getMemoryPer();
            messageHandler.sendMessage(msg);

        }
    }

    private void refreshTimeInfo() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = MSG_TIME;
            //处理时间
            msg.obj = buildDateText();
            messageHandler.sendMessage(msg);
        }
    }

    private void refreshGarbageInfo() {
        if (messageHandler != null) {

            long cleanSize = CleanGarbageBackScanUtil.getInstance().getTotalSize();

            // A total above 10 bytes counts as a real scan result. Otherwise the scan utility's
            // getFakeGarbageSize value is shown.
            if (cleanSize > 10) {
                garbageSize = cleanSize;
                String[] garbageSizeArray = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);

                Message message = messageHandler.obtainMessage();
                message.obj = garbageSizeArray;
                message.what = MSG_GARBAGE;
                messageHandler.sendMessage(message);
            } else {
                garbageSize = CleanGarbageBackScanUtil.getInstance().getFakeGarbageSize();
                String[] garbageSizeArray = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    // With Constants.PRIVATE_LOG_CONTROLER set, an R is appended to the unit
                    // string. The displayed unit then differs from the one shown for real scan
                    // results.
                    garbageSizeArray[1] += 'R';
                }
                Message message = messageHandler.obtainMessage();
                message.obj = garbageSizeArray;
                message.what = MSG_GARBAGE;
                messageHandler.sendMessage(message);
            }
        }
    }

    /**
     * 获取当前时间
     */
    private String buildDateText() {
        // Calendar.MONTH counts from zero, hence the + 1. The result is the month/day, the week
        // label and the lunar date joined into one line, for example "3/14 周…" followed by " 农历…".
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        final String fixDate = c.get(Calendar.MONTH) + 1 + "/" + c.get(Calendar.DATE)
                + " 周" + TimeUtil.getCurrentWeekstring();
        final String lunar = new LunarCalendar(c).toString();
        return fixDate + " 农历" + lunar;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showSettingPopup(View settingIcon) {
        if (popupContentView == null) {
            // The content view is inflated once and reused, but each call creates a new
            // PopupWindow and sets the click listeners again.
            popupContentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_lock_screen_setting, null);
        }
        settingPopup = new PopupWindow(this);
        settingPopup.setContentView(popupContentView);
        settingPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        settingPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        settingPopup.setOutsideTouchable(true);

        // A non-null background is what lets the outside-touch setting dismiss the popup on older
        // platform versions.
        settingPopup.setBackgroundDrawable(new BitmapDrawable());

        settingPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        settingPopup.setFocusable(true);

        // The popup's left edge is placed 245 dp (235 + 10) left of the screen's right edge, and
        // its top sits at the icon's bottom edge on screen.
        int offsetX = (int) Utils.dp2px(getResources(), 235);
        int[] loc = new int[2];
        settingIcon.getLocationOnScreen(loc);
        int iconHeight = settingIcon.getMeasuredHeight();
        settingPopup.showAtLocation(settingIcon, Gravity.TOP | Gravity.START, CleanAppApplication.getMetrics().widthPixels - offsetX - (int) Utils.dp2px(getResources(), 10), loc[1] + iconHeight);

        popupContentView.findViewById(R.id.tv_popwindow_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming turns off the "clean_setting_auto_charge_state" preference. The
                // listener reads the settingPopup field when clicked, so it dismisses the newest
                // popup.
                PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", false);
                settingPopup.dismiss();
            }
        });
        popupContentView.findViewById(R.id.tv_popwindow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //允许滑动返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&swipeBackHelper!=null) {
            // The helper sees every touch before normal handling, yet the event is still passed
            // on, so the page's own touch handling keeps working.
            swipeBackHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //分发事件，同时执行滑动返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&swipeBackHelper!=null) {
            // Forwarding at dispatch level lets the helper track swipes that child views, such as
            // the news list, would otherwise consume.
            swipeBackHelper.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Holds the activity only through a WeakReference, so delayed messages such as MSG_STOP_WAVE
     * do not keep a finished activity in memory. Messages that arrive after it is collected are
     * dropped.
     */
    private static class MessageHandler extends Handler {

        WeakReference<LockScreenBaiduNewsActivity> activityRef;


        public MessageHandler(LockScreenBaiduNewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }

        }
    }

    /**
     * Receives the results of each page request. Only onAdLoaded and onAdError change the list or
     * the paging state, and the other callbacks only log.
     */
    private class CpuAdCallback implements NativeCPUManager.CPUAdListener {


        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onAdLoaded  = " + (list == null ? 0 : list.size()));
            // A non-empty page is appended and hides the loading image. A null or empty page marks
            // the end of the list. In both cases load-more is enabled from then on.
            if (list != null && list.size() > 0) {
                newsAdapter.addData(list);
                newsAdapter.loadMoreComplete();
                newsLoadingBg.setVisibility(View.GONE);
            } else {
                newsAdapter.loadMoreEnd();
            }
            newsAdapter.setEnableLoadMore(true);
        }

        @Override
        public void onAdError(String s, int i) {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onAdError  = " + s + " -- " + i);
            // The decrement undoes the increment from onLoadMoreRequested. The clamp keeps the
            // page number from going below 0.
            newsAdapter.loadMoreFail();
            pageNumber--;
            if (pageNumber < 0) {
                pageNumber = 0;
            }
        }

        @Override
        public void onNoAd(String s, int i) {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onNoAd  = " + s + " -- " + i);
        }

        @Override
        public void onAdClick() {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onAdClick  = ");
        }

        @Override
        public void onVideoDownloadSuccess() {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onVideoDownloadSuccess  = ");
        }

        @Override
        public void onVideoDownloadFailed() {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onVideoDownloadFailed  = ");
        }

        @Override
        public void onAdStatusChanged(String s) {
            Logger.i(Logger.TAG, "wangfang", "LockScreenBaiduNewsActivity onAdStatusChanged  = ");
        }
    }

    /**  退出时跳转app  **/
    boolean showAllOutPopup = false;


    /**
     * Default ad position key. initView replaces it with the charging key when the page was opened
     * from charging.
     */
    String adPositionKey = "clean_sp_kp_ad";


}
