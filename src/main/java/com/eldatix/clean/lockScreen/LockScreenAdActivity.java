/*
 * Shows a screen over the keyguard with battery level and charge time, memory use and junk size in
 * two wave views, a date line, and native ads paged through a ViewPager. Values are gathered off
 * the main thread by a polling loop, a one-off task in onResume and EventBus background events,
 * each posting a Message to ActivityHandler, which calls handleUiMessage on the main thread. The
 * first on-screen resume asks AdManager whether to show an ad; the provider callbacks cache the
 * returned ads, show the first and keep the rest for nextAd on later resumes. The flags resumed
 * and visible and the volatile garbageSize are shared between these threads, and a swipe-back
 * gesture closes the screen.
 */
package com.eldatix.clean.lockScreen;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.agg.next.common.commonutils.FastBlur;
import com.agg.next.common.commonutils.TimeUtil;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.bigdata.clientanaytics.lib.AnalyticsLib;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.CleaningSnowActivity;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.adclosedcyclehelper.CleanFragmentPagerAdapter;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.redpacket.util.RedPacketConfig;
import com.eldatix.clean.redpacket.util.TimeFormatUtil;
import com.eldatix.clean.supercharge.battery.BatteryCapacityUtil;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.LunarCalendar;
import com.eldatix.clean.util.NoScrollViewPager;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanDoubleWaveViewNew;
import com.eldatix.clean.view.ShimmerLayout;
import com.eldatix.clean.view.Utils;
import com.eldatix.clean.view.cleanswipback.SwipeBackHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener and as the AdCallback for AdManager, so the ad callbacks below
 * arrive on this instance and feed the shared ad queues.
 */
public class LockScreenAdActivity extends BaseFragmentActivity implements View.OnClickListener, AdCallback {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CleanFragmentPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private ImageView settingIcon;
    private TextView batteryNumText, chargeTimeText, topTimeText, memoryNumText, garbageNumText, garbageUnitText;
    private ProgressBar batteryProgress;
    private ImageView garbageIcon;
    private PopupWindow settingPopup;
    private View settingPopupView;
    private CleanDoubleWaveViewNew speedWaveView, garbageWaveView;
    /**
     * What codes for ActivityHandler messages, dispatched in handleUiMessage; the values only need
     * to differ from one another.
     */
    private static final int MSG_BATTERY = 2;
    private static final int MSG_TOP_TIME = 3;
    private static final int MSG_MEMORY = 4;
    private static final int MSG_GARBAGE = 6;
    private static final int MSG_STOP_WAVES = 8;
    private static final int MSG_START_WAVES = 9;
    ActivityHandler adHandler;
    private View bottomScrollView;
    /**
     * True from onResume until onStop; a pending MSG_STOP_WAVES stops the waves only if this is
     * still false when it runs.
     */
    private boolean visible = false;
    /**
     * True between onResume and onPause; the polling loop and the delayed ad runnables read it
     * from other threads to decide whether to work.
     */
    private boolean resumed = false;
    /**
     * Junk size in bytes, written by background refreshes and the scan-finish event and read on
     * the main thread by MSG_GARBAGE and onClick.
     */
    private volatile long garbageSize;
    SwipeBackHelper swipeBackHelper;
    /**
     * Set by the first on-screen resume after initView so AdManager.isShowAd runs once; later
     * resumes rotate through cached ads via nextAd instead.
     */
    private boolean adRequested = false;
    /**
     * Queues of ads left over from the provider callbacks; the head is shown and then removed, so
     * each ad is shown at most once.
     */
    List<NativeUnifiedADData> gdtAds;
    List<NativeResponse> baiduAds;
    List<TTNativeAd> toutiaoAds;
    List<TTNativeExpressAd> toutiaoTempAds;
    private static final int MSG_AD_CHECK = 18;
    /**
     * Slot key used both for the config request in initView and for doJumpBeforeFinish when the
     * swipe-back closes the screen.
     */
    String adSlotKey = "clean_sp_kp_ad";
    /**
     * Controller info from the most recent accepted ad callback; nextAd reuses its detail for
     * every cached ad it shows.
     */
    AdControllerInfo adControllerInfo;
    boolean allOutRemindEnabled = false;
    ShimmerLayout shimmerLayout;
    /**
     * Set in initData as 20% of chargeSpeed; showChargeTime adds it to chargeSpeed when fast
     * charging is on.
     */
    private double slowChargeSpeed;
    private float chargeSpeed;
    private boolean fastChargeOpen;

    /**
     * Runs on the main thread only, via ActivityHandler, so it is the single place views are
     * touched for the refresh messages.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_BATTERY:
                if (batteryNumText != null && chargeTimeText != null && batteryProgress != null) {
                    int level = msg.arg1;
                    int time = msg.arg2;
                    batteryNumText.setText(level + "%");
                    // arg2 is used only as a zero test; a nonzero value switches to
                    // showChargeTime, which computes its own estimate. Because arg2 is (capacity -
                    // capacity * level / 100) / 15 in integer math, any shortfall under 15 also
                    // gives 0, e.g. capacity 1000 at 99% gives 10 / 15 = 0.
                    if (time == 0) {
                        chargeTimeText.setText("已充满");
                    } else {
                        showChargeTime();
                    }
                    batteryProgress.setProgress(level);
                    batteryProgress.setMax(100);
                }

                break;
            case MSG_TOP_TIME:
                if (topTimeText != null) {
                    topTimeText.setText((String) msg.obj);
                }
                break;
            // Color bands: below 60% low, 60 to 79% medium, 80% and above high; e.g. 75 gives the
            // medium colors.
            case MSG_MEMORY:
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
            case MSG_GARBAGE:
                if (garbageNumText != null && garbageUnitText != null) {
                    garbageWaveView.startWaveAnimator();

                    // If a junk clean was recorded less than an hour (3600000 ms) ago, the numbers
                    // are hidden and the icon is shown with a fixed wave value of 40; the return
                    // skips the size display.
                    long lastReportTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
                    boolean cleanedGarbage = System.currentTimeMillis() - lastReportTime < 3600000;
                    if (cleanedGarbage) {
                        garbageNumText.setVisibility(View.GONE);
                        garbageUnitText.setVisibility(View.GONE);
                        garbageIcon.setVisibility(View.VISIBLE);
                        garbageWaveView.setWaveColor1(LockScreenHelper.CLEANED_WAVE_COLOR_1);
                        garbageWaveView.setWaveColor2(LockScreenHelper.CLEANED_WAVE_COLOR_2);
                        garbageWaveView.setValue(40);
                        return;
                    }
                    String[] garbageSizeArray = (String[]) msg.obj;
                    // The payload must be a two-element array of number text and unit text;
                    // anything else leaves the current display unchanged.
                    if (garbageSizeArray != null && garbageSizeArray.length == 2) {
                        garbageIcon.setVisibility(View.GONE);
                        garbageNumText.setVisibility(View.VISIBLE);
                        garbageUnitText.setVisibility(View.VISIBLE);
                        garbageNumText.setText(garbageSizeArray[0]);
                        garbageUnitText.setText(garbageSizeArray[1]);

                        // Shifting by 20 turns bytes into whole MiB; e.g. 734003200 bytes >> 20 =
                        // 700, above 600, so the wave is set to 85 with the high colors. The field
                        // is read at handling time, so it may be newer than the array in msg.obj.
                        if (garbageSize >> 20 <= 600) {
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
                break;
            case MSG_STOP_WAVES:
                if (!visible) {
                    if (speedWaveView != null && garbageWaveView != null) {
                        speedWaveView.stopWaveAnimator();
                        garbageWaveView.stopWaveAnimator();
                    }
                }
                break;
            case MSG_START_WAVES:
                // postInvalidate forces a redraw so the restarted waves appear at once rather than
                // on the next layout change.
                if (speedWaveView != null && garbageWaveView != null) {
                    speedWaveView.startWaveAnimator();
                    garbageWaveView.startWaveAnimator();
                    speedWaveView.postInvalidate();
                    garbageWaveView.postInvalidate();
                }
                break;
            case MSG_AD_CHECK:
                // Sent one second after an on-screen resume; only reports to AnalyticsLib if the
                // screen is still resumed then.
                if (resumed && !isFinishing()) {
                    AnalyticsLib.onOtherStart(this);
                }
                break;
        }
    }

    /**
     * Remaining capacity (getCapacity minus getUserCapacity) divided by the per-minute speed gives
     * minutes, converted to seconds for the formatter. Example with the default 53.3: a gap of
     * 1600 gives 1600 / 53.3 = 30 minutes, 1800 s; with fast charging the divisor is 53.3 + 10.66
     * = 63.96, so 25 minutes, 1500 s. The int cast truncates.
     */
    public void showChargeTime(){
        if (fastChargeOpen) {
            int time = (int) ((BatteryCapacityUtil.getCapacity(this) - BatteryCapacityUtil.getUserCapacity()) / (chargeSpeed + slowChargeSpeed));
            chargeTimeText.setText(String.format(Locale.getDefault(), getResources().getString(R.string.charge_full_need_time), TimeFormatUtil.secondToTime2(time * 60)));
        } else {
            int time = (int) ((BatteryCapacityUtil.getCapacity(this) - BatteryCapacityUtil.getUserCapacity()) / chargeSpeed);
            chargeTimeText.setText(String.format(getResources().getString(R.string.charge_full_need_time), TimeFormatUtil.secondToTime2(time * 60)));
        }
    }

    @Override
    public int getContentViewId() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-getContentViewId-198-");
        // On devices below API 27 other than the vivo brand, window flags place the screen above
        // the keyguard; API 27 and up are handled by setShowWhenLocked in onResume.
        if (!"vivo".equals(CleanAppApplication.deviceBrand)) {
            if (Build.VERSION.SDK_INT < 27) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_lock_screen_ad;
    }


    /**
     * Waits one second when an ad is already on screen, otherwise runs at once; resumed is
     * rechecked when the runnable fires, so a paused screen shows nothing. Queues are tried in
     * order gdtAds, toutiaoAds, toutiaoTempAds, taking the head of the first non-empty one; when
     * all are empty nothing changes.
     */
    public void nextAd() {
        long delay = 0;
        if (currentAdObject != null) {
            delay = 1000;
        }
        if (adHandler != null) {
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-nextAd-327-");
                        if (gdtAds != null) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---onResume ---- 301 --广点通 剩下广告  " + gdtAds.size());
                        }
                        if (toutiaoAds != null) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---onResume ---- 301 --头条 剩下广告  " + toutiaoAds.size());
                        }
                        if (toutiaoTempAds != null) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---onResume ---- 301 --头条模板 剩下广告  " + toutiaoTempAds.size());
                        }
                        if (gdtAds != null && gdtAds.size() > 0) {
                            showAdFragment(gdtAds.get(0), adControllerInfo.getDetail());
                            gdtAds.remove(0);
                        } else if (toutiaoAds != null && toutiaoAds.size() > 0) {
                            showAdFragment(toutiaoAds.get(0), adControllerInfo.getDetail());
                            toutiaoAds.remove(0);
                        } else if (toutiaoTempAds != null && toutiaoTempAds.size() > 0) {
                            showAdFragment(toutiaoTempAds.get(0), adControllerInfo.getDetail());
                            toutiaoTempAds.remove(0);
                        }

                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-run-485-" + resumed);
                    }
                }
            }, delay);
        }

    }


    @Override
    public void initView() {

        // Defaults to true when unset; it decides both the config request below and whether the
        // swipe-back finish jumps elsewhere first.
        allOutRemindEnabled = PrefsCleanUtil.getInstance().getBoolean("clean_allout_app_remind_popup", true);
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-initView-290-- ");
        adRequested = false;
        // The handler is created on the main thread before EventBus registration, so events
        // arriving straight away are not dropped by the null check in onEventBackgroundThread.
        adHandler = new ActivityHandler(this);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        bottomScrollView = findViewById(R.id.ll_bottom_scroll);
        // Swipe-back is set up only on API 19 and up; the touch overrides forward events only when
        // swipeBackHelper exists.
        if (Build.VERSION.SDK_INT >= 19) {
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.setWindowBackgroundColor(getResources().getColor(R.color.transparanet));
            swipeBackHelper.setScrollView(bottomScrollView);
            swipeBackHelper.setActionListener(new SwipeBackHelper.ActionListener() {
                @Override
                public void actionEndFinish(int position) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-finish-1101-" + allOutRemindEnabled);
                    if (!allOutRemindEnabled) {
                        // A zero transition removes the exit animation so the swipe itself is the
                        // only visible motion.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        LockScreenHelper.doJumpBeforeFinish(adSlotKey, LockScreenAdActivity.this);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            });
        }
        if (allOutRemindEnabled) {
            // Posting to the decor view defers the config request until after initView has
            // returned.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    AdConfigManager.requestAdConfigByNet(adSlotKey, false);
                }
            });
        }
        ImageView bg = (ImageView) findViewById(R.id.iv_all_bg);

        // The background is the system wallpaper, blurred and darkened; if any step throws, a
        // solid color is used instead.
        try {
            Bitmap wallP = AppUtil.drawableToBitamp(WallpaperManager.getInstance(this).getDrawable());
            Bitmap blurP = FastBlur.fastBlur(wallP, 10, 20, false);
            Bitmap blackApha = AppUtil.setBlackApha(CleanAppApplication.getInstance(), blurP, 0x33000000);
            bg.setImageBitmap(blackApha);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-initView-312- ", e);
            bg.setBackgroundColor(0xff666666);
        }

        batteryNumText = (TextView) findViewById(R.id.tv_battery_num);
        chargeTimeText = (TextView) findViewById(R.id.tv_battery_charge_time);
        batteryProgress = (ProgressBar) findViewById(R.id.pb_battery_bar);
        topTimeText = (TextView) findViewById(R.id.tv_top_time);
        View speedFast = findViewById(R.id.rl_speed_fast);
        View garbageClean = findViewById(R.id.rl_garbage_clean);
        View gameSpeed = findViewById(R.id.rl_game_speed);
        speedWaveView = (CleanDoubleWaveViewNew) findViewById(R.id.cf_speed_fast);
        memoryNumText = (TextView) findViewById(R.id.tv_memory_num);
        garbageWaveView = (CleanDoubleWaveViewNew) findViewById(R.id.cf_garbage_clean);
        garbageNumText = (TextView) findViewById(R.id.tv_garbage_num);
        garbageUnitText = (TextView) findViewById(R.id.tv_garbage_unit);
        garbageIcon = (ImageView) findViewById(R.id.iv_garbage_icon);

        settingIcon = (ImageView) findViewById(R.id.iv_lockscreen_setting);

        speedFast.setOnClickListener(this);
        garbageClean.setOnClickListener(this);
        gameSpeed.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        // A fresh list is handed to the adapter here; showAdFragment derives the new page index
        // from this list's size.
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // Keeps at most one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);


        //修改 viewPager 的滴答时间 使其滑动效果更好
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(this, new AccelerateInterpolator());
            mScroller.setmDuration(1000);
            // If the field lookup or assignment throws, the ViewPager keeps its default scroller
            // and scroll speed.
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so getIntent() in onClick still returns the
        // intent that first started the screen.
        super.onNewIntent(intent);
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onNewIntent-251-");
    }


    @Override
    public void initData() {
        // Charge speed comes from config with a default of 53.3, and the slow speed is 20% of it,
        // e.g. 10.66 for the default.
        chargeSpeed = RedPacketConfig.getFloat(Constants.KEY_CHARGE_SPEED, 53.3f);
        slowChargeSpeed = chargeSpeed * 0.2;
        fastChargeOpen = RedPacketConfig.getBoolean(Constants.FAST_RECHARGE_OPEN);
        // Records the show time and bumps two counters, one per config and one total, each
        // starting from 0 when unset.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_lock_screen_last_show", System.currentTimeMillis());
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times",
                PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times", 0) + 1);
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times_total",
                PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times_total", 0) + 1);
        CleanAppBroadcastReceiver.lockScreenTime = 0;
        // Started once per creation; the loop ends when the activity finishes or is destroyed.
        startPeriodicRefresh();
        ThreadTaskUtil.executeNormalTask("-LockScreenAdActivity-initData-250-- ", new Runnable() {
            @Override
            public void run() {
                // A full scan on a worker thread; its total is later read by refreshGarbageSize
                // and reported by the scan-finish event.
                CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
            }
        });
    }


    @Override
    protected void onResume() {

        // resumed is set before super.onResume so the loop and any posted runnables see the new
        // state straight away.
        resumed = true;
        super.onResume();
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        }
        // Resumes the NativeUnifiedADData currently shown, if any, before the screen becomes
        // visible.
        doInOnResume();
        visible = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onResume-446-- ");
        if (adHandler != null) {
            adHandler.sendEmptyMessage(MSG_START_WAVES);

            // One immediate refresh so values appear without waiting for the polling loop, which
            // may be in its 60-second sleep after a pause.
            ThreadTaskUtil.executeNormalTask("-LockScreenAdActivity-onResume-455-- ", new Runnable() {
                @Override
                public void run() {

                    refreshMemory();
                    refreshGarbageSize();
                    refreshBattery();
                    refreshTime();
                }
            });

            if (AppUtil.checkScreenOn()) {
                adHandler.sendEmptyMessageDelayed(MSG_AD_CHECK, 1000);
            }
            if (adHandler != null) {
                // Half a second later, and only if still resumed with the screen on: the first
                // time asks AdManager about slot clean_spcp_ad with this activity as callback;
                // later times show the next cached ad.
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resumed && AppUtil.checkScreenOn()) {
                            if (!adRequested) {
                                adRequested = true;
                                AdManager.getInstance().isShowAd("clean_spcp_ad", null, LockScreenAdActivity.this);
                            } else {
                                nextAd();
                            }
                        }
                    }
                }, 500);
            }
        }

    }

    @Override
    protected void onPause() {
        // Cleared first so the polling loop and pending ad runnables stop acting even before the
        // rest of the pause runs.
        resumed = false;
        super.onPause();
        doInOnPause();
        if (adHandler != null) {
            // The waves stop 3 s later unless the screen is visible again by then.
            adHandler.sendEmptyMessageDelayed(MSG_STOP_WAVES, 3000);
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onPause-327-");
    }

    @Override
    protected void onStop() {
        // Clearing visible lets the MSG_STOP_WAVES sent from onPause actually stop the animations.
        visible = false;
        resumed = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no more battery or scan events reach this instance during
        // teardown.
        EventBus.getDefault().unregister(this);
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        super.onDestroy();
        // Destroys the NativeUnifiedADData currently shown, if any.
        doInOnDestory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_speed_fast:
                // Taps on the memory tile send the stored memory size, defaulting to 300 * 1024 *
                // 1024 = 314572800 bytes, and overwrite garbageSize with it.
                garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                Intent intent = new Intent(this, CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("clean_action", "startCleanMemory");
                intent.putExtra("garbageSize", garbageSize);
                // NEW_TASK with EXCLUDE_FROM_RECENTS starts the clean screen on its own task and
                // keeps it out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017102);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_MEMORY_CLEAN_CLICK);
                // Each action tile finishes this screen after starting its target, so the lock
                // screen does not stay underneath.
                finish();
                break;
            case R.id.rl_game_speed:
                Intent speeIntent = new Intent(LockScreenAdActivity.this, CleaningSnowActivity.class);
                speeIntent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                startActivity(speeIntent);
                finish();
                break;
            case R.id.rl_garbage_clean:
                Intent garbageIntent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                // Zero means no size has been set yet; a fixed fallback size is sent instead.
                if (garbageSize == 0) {
                    garbageSize = 297467839l;
                }
                garbageIntent.putExtra("garbageSize", garbageSize);
                garbageIntent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                garbageIntent.putExtra("clean_content", "clean_content_garbageClean");
                garbageIntent.putExtra("clean_action", "scanAndClean");
                // Forwards reportCode from the intent that opened this screen, 0 if absent.
                garbageIntent.putExtra("reportCode", getIntent().getIntExtra("reportCode", 0));
                // CLEAR_TASK with NEW_TASK clears any existing task before the clean screen
                // starts.
                garbageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(garbageIntent);
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_GARBAGE_CLEAN_CLICK);
                finish();
                break;
            case R.id.iv_lockscreen_setting:
                UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.LOCK_SCREEN_SETTING_CLICK);
                showSettingPopup(settingIcon);
                break;
        }

    }

    /**
     * Calls doInOnPause for the outgoing ad, records the new one as current, appends a page for it
     * and scrolls to that last page with the slowed scroller.
     */
    private void showAdFragment(Object object, AdControllerInfo.DetailBean detail) {
        doInOnPause();
        currentAdObject = object;
        LockScreenAdFragment adfragment = LockScreenAdFragment.newInstance(currentAdObject, detail);
        pagerAdapter.addFragment(adfragment);
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    /**
     * EventBus calls methods with this name on a background thread, so all view work is posted to
     * adHandler.
     */
    public void onEventBackgroundThread(CleanEventBusEntity event) {
        if (adHandler == null || event == null) {
            return;
        }
        if ("battery_change".equals(event.getKey())) {
            if (event.getIntent() != null) {
                int level = event.getIntent().getIntExtra("level", 0);
                int status = event.getIntent().getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int health = event.getIntent().getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                boolean present = event.getIntent().getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                int scale = event.getIntent().getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int plugged = event.getIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int voltage = event.getIntent().getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = event.getIntent().getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                String technology = event.getIntent().getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onEventBackgroundThread-506-- " + "  level__" + level +
                        "  status__" + status +
                        "  health__" + health +
                        "  present__" + present +
                        "  scale__" + scale +
                        "  plugged__" + plugged +
                        "  voltage__" + voltage +
                        "  temperature__" + temperature +
                        " technology__" + technology);
                // Normalizes the raw level to a percent when the scale is not already 100; e.g.
                // level 50 with scale 200 gives 25. A scale of 0 leaves the level as is.
                if (scale != 0 && scale != 100) {
                    level = level * 100 / scale;
                }
                int totalCapacity = AppUtil.getBatteryCapacity();
                // Same estimate as refreshBattery: e.g. capacity 4000 at 60% gives (4000 - 2400) /
                // 15 = 106; only its zero test matters in MSG_BATTERY.
                int time = (totalCapacity - totalCapacity * level / 100) / 15;
                Message msg = adHandler.obtainMessage();
                msg.what = MSG_BATTERY;
                msg.arg1 = level;
                msg.arg2 = time;
                adHandler.sendMessage(msg);
            }
        } else if ("garbage_back_scan_finish".equals(event.getKey())) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-scanFinish-388-- " + "扫描完毕");
            garbageSize = CleanGarbageBackScanUtil.getInstance().getTotalSize();
            // Totals of 10 bytes or less send no message here; refreshGarbageSize covers that case
            // with its fallback size.
            if (garbageSize > 10) {
                String[] garbageSizeArray = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                Message msg = adHandler.obtainMessage();
                msg.what = MSG_GARBAGE;
                msg.obj = garbageSizeArray;
                adHandler.sendMessage(msg);
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---scanGarbageInBackground  --扫描结果--  " + (garbageSize >> 20));
            }
        }


    }


    //把定时刷新放在一个线程里
    private void startPeriodicRefresh() {
        // Polls until the activity finishes or is destroyed: every 1 s while resumed, otherwise
        // every 60 s. After a pause, the next refresh can lag up to a minute.
        ThreadTaskUtil.executeNormalTask("-LockScreenAdActivity-getTimeNow-595-- ", new Runnable() {
            @Override
            public void run() {
                while (!isFinishing() && !isDestroyed()) {
                    if (resumed) {
                        refreshBattery();
                        refreshMemory();
                        refreshTime();
                        refreshGarbageSize();
                        SystemClock.sleep(1000);
                    } else {
                        SystemClock.sleep(60000);
                    }
                }
            }
        });
    }


    /**
     * Called both from the polling loop and the onResume task, so it runs off the main thread and
     * only posts the result.
     */
    private void refreshBattery() {
        if (adHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop, the capacity property already returns a percent, so no scale step
                // is needed.
                BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                if (batteryManager != null) {
                    int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    int totalCapacity = AppUtil.getBatteryCapacity();
                    int time = (totalCapacity - totalCapacity * level / 100) / 15;
                    Message msg = adHandler.obtainMessage();
                    msg.what = MSG_BATTERY;
                    msg.arg1 = level;
                    msg.arg2 = time;
                    adHandler.sendMessage(msg);
                }
            } else {
                // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the
                // last battery intent without keeping a registration.
                Intent batteryInfoIntent = registerReceiver(null, batteryFilter);
                int level = batteryInfoIntent.getIntExtra("level", 0);
                int scale = batteryInfoIntent.getIntExtra("scale", 0);
                if (scale != 0 && scale != 100) {
                    level = level * 100 / scale;
                }
                int totalCapacity = AppUtil.getBatteryCapacity();
                int time = (totalCapacity - totalCapacity * level / 100) / 15;
                Message msg = adHandler.obtainMessage();
                msg.what = MSG_BATTERY;
                msg.arg1 = level;
                msg.arg2 = time;
                adHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Field initializers run at construction, so this filter exists before refreshBattery can
     * first be called.
     */
    IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    private void refreshMemory() {
        if (adHandler != null) {
            Message msg = adHandler.obtainMessage();
            msg.what = MSG_MEMORY;
            // arg1 carries the memory use as a percent for the color bands in MSG_MEMORY.
            msg.arg1 = AppUtil.getMemoryPer();
            adHandler.sendMessage(msg);
        }
    }

    private void refreshTime() {
        if (adHandler != null) {
            Message msg = adHandler.obtainMessage();
            msg.what = MSG_TOP_TIME;
            // The date text is built on the calling background thread and carried as msg.obj.
            msg.obj = getDateText();
            adHandler.sendMessage(msg);
        }
    }


    /**
     * 刷新垃圾
     */
    private void refreshGarbageSize() {
        if (adHandler != null) {
            long totalSize = CleanGarbageBackScanUtil.getInstance().getTotalSize();
            // Above 10 bytes the real scan total is shown; otherwise the fallback size from
            // getFakeGarbageSize is shown.
            if (totalSize > 10) {
                garbageSize = totalSize;
                String[] garbageSizeArray = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                Message msg = adHandler.obtainMessage();
                msg.what = MSG_GARBAGE;
                msg.obj = garbageSizeArray;
                adHandler.sendMessage(msg);
            } else {
                garbageSize = CleanGarbageBackScanUtil.getInstance().getFakeGarbageSize();
                String[] garbageSizeArray = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                // When Constants.PRIVATE_LOG_CONTROLER is on, an "R" is appended to the unit text
                // of the fallback size.
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    garbageSizeArray[1] = garbageSizeArray[1] + "R";
                }
                Message msg = adHandler.obtainMessage();
                msg.what = MSG_GARBAGE;
                msg.obj = garbageSizeArray;
                adHandler.sendMessage(msg);
            }
        }
    }


    private String getDateText() {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        StringBuilder result = new StringBuilder();
        // Calendar.MONTH is zero-based, so 1 is added; e.g. March 5 gives "3/5 ". The weekday text
        // comes from TimeUtil, not from now.
        result.append(now.get(Calendar.MONTH) + 1).append("/").append(now.get(Calendar.DAY_OF_MONTH)).append(" ").append("周").append(TimeUtil.getCurrentWeekstring());
        result.append(" ").append("农历").append(new LunarCalendar(now).toString());
        return result.toString();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showSettingPopup(View settingIcon) {
        // The popup view is inflated once and reused, while a new PopupWindow is created on every
        // call and stored in settingPopup.
        if (settingPopupView == null) {
            settingPopupView = LayoutInflater.from(LockScreenAdActivity.this).inflate(R.layout.popupwindow_lock_screen_setting, null);
        }
        settingPopup = new PopupWindow(LockScreenAdActivity.this);
        settingPopup.setContentView(settingPopupView);
        settingPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable so taps
        // outside the popup dismiss it.
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        settingPopup.setFocusable(true);
        int width = (int) Utils.dp2px(getResources(), 235);
        int[] location = new int[2];
        settingIcon.getLocationOnScreen(location);
        // Places the 235 dp popup 10 dp from the right screen edge, just below the icon; e.g.
        // width 1080 px at density 3 gives x = 1080 - 705 - 30 = 345.
        int xPos = CleanAppApplication.getMetrics().widthPixels - width - (int) Utils.dp2px(getResources(), 10);
        int yPos = location[1] + settingIcon.getMeasuredHeight();
        settingPopup.showAtLocation(settingIcon, Gravity.TOP | Gravity.START, xPos, yPos);
        // Listeners are set again on every call and reach the latest popup through the
        // settingPopup field.
        settingPopupView.findViewById(R.id.tv_popwindow_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores false under clean_setting_auto_charge_state and closes the
                // popup; cancel only closes it.
                PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", false);
                settingPopup.dismiss();
            }
        });
        settingPopupView.findViewById(R.id.tv_popwindow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
            }
        });
    }






    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (swipeBackHelper != null) {
                swipeBackHelper.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the swipe-back helper first and then to normal dispatch; the
        // helper's result does not change what is returned.
        if (Build.VERSION.SDK_INT >= 19) {
            if (swipeBackHelper != null) {
                swipeBackHelper.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Static with a weak reference, so delayed messages queued on it do not keep a finished
     * activity alive; messages for a collected activity are dropped.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<LockScreenAdActivity> activityRef;

        /**
         * Handler's no-argument constructor binds to the looper of the creating thread, here the
         * main thread from initView.
         */
        public ActivityHandler(LockScreenAdActivity activity) {

            activityRef = new WeakReference<LockScreenAdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }

    @Override
    public void ADonSuccessShowView(int height) {
    }

    @Override
    public void ADonFailedHideView(int which) {

    }

    @Override
    public void ADonDismissHideView(int which) {

    }

    @Override
    public void IsADShow(boolean isShowAD, AdControllerInfo adControllerInfo) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---IsADShow ---- 716 -- ");
        if (isShowAD && adControllerInfo != null && adControllerInfo.getDetail() != null) {
            // Clears the cached baidu, gdt and toutiao lists before a new load.
            baiduAds = null;
            gdtAds = null;
            toutiaoAds = null;
            switch (adControllerInfo.getDetail().getResource()) {
                case 2:
                case 4:
                case 10:
                    AdManager.getInstance().
                            showAd(adControllerInfo, this, null, this);
                    break;

            }
        }
    }

    @Override
    public void BaiduAdRequest(boolean isAD, List<NativeResponse> nrAdList, AdControllerInfo adControllerInfo) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---BaiduAdRequest ---- 742 -- success = " + isAD);
    }

    @Override
    public void BaiduMediaAdRequest(boolean isAD, List<NativeResponse> nrAdList, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void GDTAdRequest(boolean isAD, List<NativeUnifiedADData> gdtAdList, AdControllerInfo adControllerInfo) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---GDTAdRequest ---- 766 -- success = " + isAD);
        if (isAD) {
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                if (adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null) {
                    if (gdtAdList != null && gdtAdList.size() > 0) {
                        if ("clean_spcp_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                            gdtAds = gdtAdList;
                            this.adControllerInfo = adControllerInfo;
                            showAdFragment(gdtAdList.get(0), adControllerInfo.getDetail());
                            gdtAds.remove(gdtAdList.get(0));
                        }
                    }

                }
            }
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean isAD, List<NativeExpressADView> nativeExpressADViewList, AdControllerInfo adControllerInfo) {
    }

    @Override
    public void ToutiaoAdRequest(boolean isAD, List<TTNativeAd> ttAdList, AdControllerInfo adControllerInfo) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---ToutiaoAdRequest ---- 796 -- success = " + isAD);
        if (isAD) {
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                if (adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null) {
                    if (ttAdList != null && ttAdList.size() > 0) {
                        if ("clean_spcp_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                            toutiaoAds = ttAdList;
                            this.adControllerInfo = adControllerInfo;
                            showAdFragment(ttAdList.get(0), adControllerInfo.getDetail());
                            toutiaoAds.remove(ttAdList.get(0));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void TouTiaoTempAdRequest(boolean isAD, List<TTNativeExpressAd> ttAdList, AdControllerInfo adControllerInfo) {
        if (isAD) {
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                if (adControllerInfo.getDetail().getResource() != 1 && adControllerInfo.getDetail().getCommonSwitch() != null) {
                    if (ttAdList != null && ttAdList.size() > 0) {
                        if ("clean_spcp_ad".equals(adControllerInfo.getDetail().getAdsCode())) {
                            toutiaoTempAds = ttAdList;
                            this.adControllerInfo = adControllerInfo;
                            showAdFragment(ttAdList.get(0), adControllerInfo.getDetail());
                            toutiaoTempAds.remove(ttAdList.get(0));
                        }
                    }
                }
            }
        }
    }


    /**
     * The ad last passed to showAdFragment; nextAd uses it to decide on a delay, and the lifecycle
     * hooks below act on it only when it is a NativeUnifiedADData.
     */
    Object currentAdObject;

    /**
     * Any exception from resume() is swallowed so lifecycle handling continues.
     */
    public void doInOnResume() {
        try {
            if (currentAdObject != null) {
                if (currentAdObject instanceof NativeUnifiedADData) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-doInOnResume-682-");
                    ((NativeUnifiedADData) currentAdObject).resume();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called from onDestroy to destroy the current ad object; exceptions are swallowed.
     */
    public void doInOnDestory() {
        try {
            if (currentAdObject != null) {
                if (currentAdObject instanceof NativeUnifiedADData) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-doInOnDestory-697-");
                    ((NativeUnifiedADData) currentAdObject).destroy();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called from onPause and from showAdFragment before an ad is replaced; it only logs, for ads
     * whose pattern type is 2, and nothing else changes.
     */
    public void doInOnPause() {
        try {
            if (currentAdObject != null) {
                if (currentAdObject instanceof NativeUnifiedADData) {
                    if (((NativeUnifiedADData) currentAdObject).getAdPatternType() == 2) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-doInOnPause-710-");
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
