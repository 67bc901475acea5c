package com.eldatix.clean.fragment;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.ScanPermissionDialog;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.BottomAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener,
        ActiveAdController.AdConstantsListener, CleanOverListener, FocusControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {

    /**
     * Scan type value published by this page.
     */
    public static final int SCAN_TYPE = 2;

    private ImageView adImage;
    private TextView adTitle;
    private RelativeLayout adCloseLayout;
    private ImageView adCloseButton;
    private LinearLayout activeLayout;

    GarbageStateMachine mGarbageStateMachine;
    MainMessageHandler gabageStateHandler;

    boolean viewsStatus;


    boolean adLoaded2;
    private boolean adLoaded;
    private BottomAdController bottomAdController;
    private ActiveAdController activeAdController;
    private ActiveAdController gameAdController;
    private boolean bottomAdPending;

    ADFloatInfo floatInfo;
    int iconIndex;
    List<NativeUnifiedADData> unifiedAdDataList;
    List<TTNativeAd> ttNativeAdList;
    ImageHelper.onResLoadListner resLoadListener;
    public boolean isAdShown;
    private ScanPermissionDialog permissionDialog;
    CleanFloatMoveView floatMoveView;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        reportLocationBelowTarget23();
        long lastCleanGarbageTime = PrefsCleanUtil.getInstance().getLong(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_LASTTIME, 0);
        Logger.i(Logger.TAG, "hanlei", "CleanMainFragmentScrollView-initData--cleaning_completed--LastTime " + lastCleanGarbageTime / 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(new Date(lastCleanGarbageTime));
        // A missing timestamp (0) or one from an earlier day clears the completed flag. This makes
        // the clean-up sequence below run again.
        if (lastCleanGarbageTime == 0 || !TimeUtil.isJudgetoDay(str)) {
            PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, false);
        }
        mGarbageStateMachine = new GarbageStateMachine();
        mGarbageStateMachine.setOnGarbageStateListener(this);
        Logger.i(Logger.TAG, "hanlei", "CleanMainFragmentScrollView-initData-current-state " + mGarbageStateMachine.isGarNotScannedState());
        // The switch is true only after a full clean-up run today. When it is false, the machine
        // is driven through every state in order. Each state callback queues its own delayed
        // message, so the status screen steps from not scanned through to cleaned.
        if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_GARBAGE_CLEANING_COMPLETED_SWITCH, false)) {
            getGarbageCombinationMode(true);
            mGarbageStateMachine.garNotScanned();
            mGarbageStateMachine.garScanning();
            mGarbageStateMachine.garScanCompleted();
            mGarbageStateMachine.garCleaningUp();
            mGarbageStateMachine.garCleanUp();
        }

    }


    @Override
    public void onGarNotScanned() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarNotScanned enter");
        // Messages 21 to 25 match the five garbage states in order. MainMessageHandler passes each
        // one to updateScanStatus.
        gabageStateHandler.sendEmptyMessageAtTime(21, 2000);
    }

    @Override
    public void onGarScanning() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarScanning enter");
        // The 2000 ms delay spaces the status updates apart, so each state stays visible before
        // the next one.
        gabageStateHandler.sendEmptyMessageDelayed(22, 2000);
    }

    @Override
    public void onGarScanCompleted() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarScanCompleted enter");
        gabageStateHandler.sendEmptyMessageDelayed(23, 2000);
    }

    @Override
    public void onGarCleaningUp() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarCleaningUp enter");
        gabageStateHandler.sendEmptyMessageDelayed(24, 2000);
    }

    @Override
    public void onGarCleanUp() {
        Logger.i(Logger.TAG, "hanlei", "mGarbageStateMachine onGarCleanUp enter");
        gabageStateHandler.sendEmptyMessageDelayed(25, 2000);
        // Records completion and its time. On the next initData on the same day, both the reset
        // above and the state sequence are skipped.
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

        int randNum;
        if (state) {
            // nextInt(4) gives 0 to 3, so the total is 6 to 9 items. For example, a roll of 2
            // gives 8: one from each group plus 5 from the pool.
            randNum = new Random().nextInt(4) + 6;
        } else {
            // nextInt(3) gives 0 to 2, so the total is 3 to 5 items. A roll of 0 gives only the
            // three guaranteed picks.
            randNum = new Random().nextInt(3) + 3;
        }
        //先确定每组必然取到的一个元素
        processingReturnList.add(randomlyRemoveOne(groupOneArray));
        processingReturnList.add(randomlyRemoveOne(groupTwoArray));
        processingReturnList.add(randomlyRemoveOne(groupThreeArray));

        // The pool is built only after the per-group picks, so it holds just the items those picks
        // left behind.
        groupArrayList.addAll(groupOneArray);
        groupArrayList.addAll(groupTwoArray);
        groupArrayList.addAll(groupThreeArray);

        //然后再取剩余列表的数量
        Logger.i(Logger.TAG, "hanlei", "getGarbageCombinationMode randNum = " + randNum);
        // Each group gives up exactly one item first, so at most 9 items remain in the pool. That
        // keeps the largest draw safe: with state true, randNum is at most 9, so 6 more removals
        // run against a pool of 9. With state false, 0 to 2 more are drawn.
        if (randNum - 3 > 0) {
            for (int i = 0; i < randNum - 3; i++) {
                // The bound is re-read each pass because every removal shrinks the pool. No item
                // is ever picked twice.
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
     * Removes and returns a random element from the given list, which is changed in place. Returns
     * null when the list is null or empty, and then nothing is removed.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Works only when the fragment is both shown and resumed. A hint that arrives while paused
        // is handled in onResume instead.
        if (isVisibleToUser && isResumed()) {
            // adLoaded2 is set in onPause. It means we are coming back to this page, so ad views
            // are refreshed rather than merely reported as shown.
            if (adLoaded2) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    refreshFloatIcon(false);
                }

                if (bottomAdController != null && adTitle != null && adImage.getVisibility() == View.VISIBLE) {
                    bottomAdController.dealBusinessAdShowStatus(false, BottomAdController.BOTTOM_AD, adImage, adTitle, resLoadListener);
                    bottomAdController.setViewStatues(true, adImage, adTitle);
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false) && activeAdController != null && !PrefsCleanUtil.getInstance()
                        .getBoolean(
                                "clean_close_active_key",
                                false)
                        ) {
                    activeAdController.dealBusinessAdShowStatus(false, BottomAdController.ACTIVE_AD);
                    activeAdController.setViewStatues(true);
                }

                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= 21
                        && gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                    gameAdController.dealBusinessAdShowStatus(false, ActiveAdController.GAME_AD);
                    gameAdController.setViewStatues(true);
                }

                // Clearing the flag makes the refresh happen once per return, not on every
                // visibility change.
                adLoaded2 = false;
            } else {
                if (bottomAdController != null && adImage.getVisibility() == View.VISIBLE) {

                    bottomAdController.ShowAdEvent(BottomAdController.BOTTOM_AD);
                }
                // iconIndex is bounds-checked against the icon list before any element is read for
                // the statistics call.
                if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0 && iconIndex < floatInfo.getIconList().size() && floatMoveView.getVisibility()
                        == View.VISIBLE) {
                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getIconName(), ""
                            + floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconIndex)
                            .getId(), 0);

                }
            }

        }
        // A pending bottom ad is loaded once the page is visible. This is checked outside the
        // resumed test so it still runs when only the hint changes.
        if (bottomAdPending && getUserVisibleHint()) {
            initBottomAd2();
        }
    }

    @Override
    public void onPause() {
        // Marks that the page has been left, so the next onResume or visibility change refreshes
        // the ads.
        adLoaded2 = true;
        // The close controls are hidden only while a bottom ad is actually showing.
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

        // A scan is resumed here only if this page's activity is in front, an ad was shown, and no
        // permission dialog is open. isAdShown is cleared first, so the scan starts once.
        if (AppManager.getAppManager().currentActivity() != null && FragmentViewPagerMainActivity.class.getSimpleName().equals(AppManager.getAppManager().currentActivity().getClass().getSimpleName()) && isAdShown && (permissionDialog == null || !permissionDialog.isShowing())) {
            isAdShown = false;
            scanAfterPermission();
        }

        if (getUserVisibleHint()) {
            if (adLoaded2) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    // The pending adLoaded value is passed on and then reset, so the icon refresh
                    // uses it only once.
                    refreshFloatIcon(adLoaded);
                    adLoaded = false;
                }
                if (bottomAdController != null && adImage != null && adImage.getVisibility() == View.VISIBLE) {
                    bottomAdController.dealBusinessAdShowStatus(false, BottomAdController.BOTTOM_AD, adImage, adTitle, resLoadListener);
                    bottomAdController.setViewStatues(true, adImage, adTitle);
                }
                if (bottomAdController != null) {
                    bottomAdController.setViewStatues(true, adImage, adTitle);
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false) && activeAdController != null && !PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false) && activeLayout.getVisibility() == View.VISIBLE) {
                    activeAdController.dealBusinessAdShowStatus(false, BottomAdController.ACTIVE_AD);
                    activeAdController.setViewStatues(true);
                }

                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= 21
                        && gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                    gameAdController.dealBusinessAdShowStatus(false, ActiveAdController.GAME_AD);
                    gameAdController.setViewStatues(true);
                }

                adLoaded2 = false;
                if (bottomAdPending) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onResume-1066-- initBottomAd()");
                    initBottomAd2();
                }
            }
        }
        updateHeaderInfo();
        // The sticky event is removed before it is handled, so it is processed once per resume and
        // not sent again later.
        Object stickyEvent = EventBus.getDefault().removeStickyEvent(CleanEventBusEntity.class);
        if (stickyEvent instanceof CleanEventBusEntity) {
            onEventMainThread((CleanEventBusEntity) stickyEvent);
        }
    }




    /**
     * 垃圾状态机的handler
     */
    static class MainMessageHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued.
         * Messages that arrive after that are dropped.
         */
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is called twice, so the view can in principle be collected between the check
            // and the call.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScanStatus(msg);
            }
        }
    }

    /**
     * Works like MainMessageHandler, but sends messages to handleUiMessage.
     */
    static class DelayedMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }
    }

}
