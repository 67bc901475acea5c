package com.eldatix.clean.fragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.BottomAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener, ActiveAdController.AdConstantsListener,
        CleanOverListener, FocusControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {
    public static final int SCAN_TYPE = 2;

    DelayedMessageHandler handler;
    List<NativeResponse> nativeAds;
    List<TTNativeAd> ttNativeAds;
    private RelativeLayout gameCenterLayout;
    private LinearLayout activeLayout;
    private ImageView activeIcon;
    private TextView activeTitleText;
    private TextView activeContentText;
    private TextView activeRedPointText;
    private View activeHintView;

    public boolean isAdShown;
    private boolean cleanDone;
    boolean stateFlag;

    /**
     * 更新游戏中心显示状态
     */
    @Override
    public void setGameCenterAppearance(String adId, ADFloatInfo.IconListBean iconListBean) {
        // adId picks which block is updated: the game center or the active entry. Any other id is
        // ignored.
        if (ActiveAdController.GAME_CENTER_TYPE.equals(adId)) {
            // A null icon hides the block. For the active entry this also hides its hint view, so
            // the two always show and hide together.
            if (iconListBean == null) {
                gameCenterLayout.setVisibility(View.GONE);
            } else {
                gameCenterLayout.setVisibility(View.VISIBLE);
                ImageView gameIcon = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView tvGameTitle = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView tvGameContent = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView tvRedPoint = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                // If the icon fails to load, the game-center default drawable is shown. The active
                // entry below uses the same drawable.
                ImageHelper.displayImage(gameIcon, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getInstance());
                tvGameTitle.setText(iconListBean.getIconName());
                // The red-point badge appears only for non-empty tips. Empty or null tips hide it,
                // so a leftover badge from an earlier bean is not kept.
                if (!TextUtils.isEmpty(iconListBean.getTips())) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                    tvRedPoint.setText(iconListBean.getTips());
                } else {
                    tvRedPoint.setVisibility(View.GONE);
                }
                tvGameContent.setText(iconListBean.getAdDesc());
            }
        } else if (BottomAdController.ACTIVE_TYPE.equals(adId)) {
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
    AdControllerInfo adControllerInfo;

    /**
     * 判断是否需要获取使用权限
     */
    private boolean shouldShowUserAppUsePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.i(Logger.TAG,Logger.ZYTAG, "CleanMainFragmentScrollView-showGetUserAppUseState-3085-- ");
            // This runs on Android 8.0 and later only. On the first call of a new day it stores
            // today and returns false, so the usage-permission prompt is never shown on the first
            // check of a day.
            if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_first_scan_dont_show_permission")) {
                PrefsCleanUtil.getInstance().putInt("clean_first_scan_dont_show_permission", TimeUtil.getTimeByDay());
            } else {
                // A prompt can be shown only when the "clean_home_ljclean_empower" switch is on.
                // It is then shown at most once per day, and only while usage access is missing.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_home_ljclean_empower")) {
                    int lastShowDay = PrefsCleanUtil.getInstance().getInt("clean_home_ljclean_empower_showtime");
                    boolean appUseStatePermission = CleanPermissionUtil.checkUserAppUseStatePermission();
                    Logger.i(Logger.TAG,Logger.ZYTAG, "CleanMainFragmentScrollView-showGetUserAppUseState-3101-- " + appUseStatePermission + "--current--" + TimeUtil.getTimeByDay() + "--lastShowDay--" + lastShowDay);
                    if (!appUseStatePermission) {
                        // The check is strictly greater than the last show day. A prompt stored
                        // earlier today therefore blocks another until the day value moves
                        // forward.
                        if (TimeUtil.getTimeByDay() > lastShowDay) {
                            return true;
                        }
                    } else {
                        // When usage access is already granted, today is stored as the last show
                        // day, so no prompt follows later today.
                        PrefsCleanUtil.getInstance().putInt("clean_home_ljclean_empower_showtime", TimeUtil.getTimeByDay());
                    }
                }

            }
        }
        // All other paths return false, including versions before Android 8.0 and a switch that is
        // off.
        return false;
    }

    @Override
    public void dismiss(int type) {
        // Only type 0 starts a scan once the permission dialog closes. Other dismiss types leave
        // the scan idle.
        if (type == 0) {
            scanAfterPermission();
        }
    }

    public void scanAfterPermission() {
        // The work is posted through handler rather than run inline. This requires handler to be
        // set before any dismiss or permission result arrives, or this line throws.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG,Logger.ZYTAG, "CleanMainFragmentScrollView-run-3137--scanAfterPermission-- ");
                startScan2();
                // The flag is cleared after the scan starts. The usage-permission event is sent
                // only if access is now granted.
                isAdShown = false;
                if (CleanPermissionUtil.checkUserAppUseStatePermission()) {
                    //埋点
                    UmengEvents.onEvent(CleanAppApplication.getInstance(), UmengEvents.USAGE_PERMISSION_GRANTED);
                }
            }
        });
    }

    public void onEventMainThread(EventToPermission event) {
        // The event is only used to mark the clean as done. Nothing in its content is read.
        cleanDone = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Logger.TAG,"devtrace","CleanMainFragmentScrollView---onActivityResult ---- 3352 -- resultCode = "+resultCode+" data = "+data);
        // Result code 546 is the permission-request round trip. "key_button_id" carries the id of
        // the button that started the request, and 0 means none was sent.
        if (requestCode == 546 &&resultCode == Activity.RESULT_OK) {
            //申请权限成功，根据id，处理不同逻辑
            if(data!=null){
                int mId = data.getIntExtra("key_button_id",0);
                if(mId!=0){
                    // On success the original button is clicked again, so the user's action
                    // resumes once the permission is granted. An id that is not in this view gives
                    // null and nothing is clicked.
                    View mView = getView().findViewById(mId);
                    if(mView!=null){
                        mView.performClick();
                    }
                    //进行 权限埋点，因为按钮id和对应的埋点不同，先把对应的数据取出来
                    List<String> permissions = data.getStringArrayListExtra("key_permissions");
                    if(permissions!=null){
                        // The default tag is the scan source. An id that matches no case below is
                        // therefore recorded as coming from scan.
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
                        // Only the first entry of each permission group is checked. If the request
                        // holds both groups, both a primary event and a secondary event are sent
                        // with the same source tag.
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

    /**
     * The fragment is held only through a weak reference, so queued messages do not keep it alive.
     * Once it is collected, its messages are dropped.
     */
    static class MainMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private MainMessageHandler(CleanMainFragmentScrollView cleanMainFragment) {
            viewRef = new WeakReference<>(cleanMainFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read twice. If the fragment is collected between the two reads, the
            // second get can return null.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScanStatus(msg);
            }
        }
    }

    /**
     * This mirrors MainMessageHandler, but passes messages to handleUiMessage instead of
     * updateScanStatus.
     */
    static class DelayedMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView cleanMainFragment) {
            viewRef = new WeakReference<>(cleanMainFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is collected are silently dropped.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }
    }
}
