package com.eldatix.clean.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.agg.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.ScanPermissionDialog;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdLimitManager;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FlavorUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.LocationUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback, GarbageStateMachine.CleanActionListener,
        ActiveAdController.AdConstantsListener, CleanOverListener
        , FocusControlListener, QueryFileUtil.ScanFileListener
        , BounceZoomScrollView.OnScrollListener {
    public static final int SCAN_TYPE = 2;
    DecimalFormat oneDecimalFormat;
    DecimalFormat countFormat;
    /**
     * Holds the fragment only weakly, so a queued message does not keep a detached fragment alive;
     * messages that arrive after collection are dropped.
     */
    static class DelayedMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> mActivityWeakReference;

        private DelayedMessageHandler(CleanMainFragmentScrollView activityWeakReference) {
            mActivityWeakReference = new WeakReference<>(activityWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
                return;
            }
            CleanMainFragmentScrollView activity = mActivityWeakReference.get();
            activity.handleUiMessage(msg);
        }
    }

    /**
     * Same weak-reference guard as DelayedMessageHandler, but routes messages to updateScanStatus.
     */
    static class MainMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> mActivityWeakReference;

        private MainMessageHandler(CleanMainFragmentScrollView activityWeakReference) {
            mActivityWeakReference = new WeakReference<>(activityWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
                return;
            }
            CleanMainFragmentScrollView activity = mActivityWeakReference.get();
            activity.updateScanStatus(msg);
        }
    }
    private ScanPermissionDialog permissionDialog;

    CleanMainFragmentScrollView.MainMessageHandler handler;

    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    List<NativeResponse> nativeAds;
    List<NativeUnifiedADData> gdtAds;
    List<TTNativeAd> ttNativeAds;
    AdControllerInfo adControllerInfo;
    private ImageView memoryIcon,wechatIcon,videoIcon,picCacheIcon;
    private TextView memoryText,sizeSuffixText,tipText,picCacheText,gameSpeedText;
    private ImageView cleanButtonIcon;
    private TextView cleanButtonText;
    private RelativeLayout cleanLayout;
    private RelativeLayout animatedLayout;

    private TextView garbageSizeText, sizeUnitText;
    private View bottomBgView;
    private View dividerView;
    private RelativeLayout headerLayout;
    private CleanMainScanCircleView scanCircleView;
    private TextView cleanHintText;
    private TextView detailButton;
    private long scanStartTime;
    private long garbageSize;
    private long currentProgress;
    private int memoryPercent;
    public boolean isAdShown;
    public int cleanLevel;

    /**
     * On the first call, if the usage-permission check passes, this shows the permission dialog
     * instead of scanning. isAdShown is set first so the dialog appears only once, and later calls
     * go straight to the scan.
     */
    private void startScan2() {
        scanStartTime = System.currentTimeMillis();

        if (!isAdShown && shouldShowUserAppUsePermission()) {
            isAdShown = true;
            permissionDialog = new ScanPermissionDialog(getActivity(), CleanMainFragmentScrollView.this);
            permissionDialog.show();

        } else {
            // Counters are reset before startScan so increaseTotalSize accumulates from zero for
            // this run.
            garbageSize = 0;
            currentProgress = 0;
            changeSize2String(garbageSizeText, sizeUnitText, garbageSize);
            setCleanButtonIcon(R.drawable.clean_main_garbage_number_yellow, null);
            setCleanButton(getActivity().getResources().getColor(R.color.clean_main_btn_txt_blue),
                    getResources().getString(R.string.clean_stop_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
            cleanLevel = 1;
            changeStatusbarAndToolbarColor();

            cleanHintText.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.VISIBLE);
            detailButton.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
            detailButton.setVisibility(View.VISIBLE);

            detailButton.setClickable(false);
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
            startScan();
        }
    }
    /**
     * Writes a byte count as a number into the first view and its unit into the second. The
     * formats are built lazily and reused.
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
            // Shift binds looser than multiply, so this is (100 * 1) << 10 = 102,400 bytes; from
            // there the KB value is a truncated integer, below it one decimal, e.g. 51,200 bytes
            // gives "50.0".
            if (size >= 100 * 1 << 10) { // >= 100 KB
                completerSizeTVtextView.setText(String.valueOf(size >> 10));
            } else {
                completerSizeTVtextView.setText(oneDecimalFormat.format(size / (float) (1 << 10)));
            }
        } else if (size < 1048576000) { // 宁愿显示xxx MB 不显示0.xx GB
            completerTextView.setText("MB");
            // Parses as (100 * 1) << 20 = 104,857,600 bytes; above it whole megabytes are shown by
            // shifting right 20 bits, which truncates, e.g. 150.9 MB shows "150".
            if (size >= 100 * 1 << 10 << 10) { // >= 100MB
                completerSizeTVtextView.setText(String.valueOf(size >> 10 >> 10));
            } else {
                // Shifting to KB first keeps the float division small; 5,242,880 bytes gives 5120
                // / 1024 = "5.0".
                completerSizeTVtextView.setText(oneDecimalFormat.format((size >> 10) / (float) (1 << 10)));
            }
        } else {
            completerTextView.setText("GB");
            // The 10L keeps the shift in long arithmetic; as int, 10 << 30 would overflow. At 10
            // GB and above one decimal is shown, below it two, e.g. 2.5 GB shows "2.50".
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
        // Adds to the running total for the current scan. It is reset only in startScan2.
        garbageSize += size;
    }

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

    private void refreshFloatIcon(boolean isAdTrigger){
        if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
            // drop icons whose click limit has been reached
            for (int i = 0; i < floatInfo.getIconList().size(); i++) {
                if (AdLimitManager.getInstance().checkUrlLimt(floatInfo.getIconList().get(i).getWebUrl(), floatInfo.getIconList().get(i).getClickNumLimit())) {
                    floatInfo.getIconList().remove(i);
                    i--;
                }
            }
            if (floatInfo.getIconList().size() == 0) {
                floatMoveView.setVisibility(View.GONE);
            } else {
                // The pointer moves to the next icon only when called without an ad trigger while
                // adLoadPending is set, or with an ad trigger while clickHandled is set. Every
                // other call shows the stored icon again.
                if (((!isAdTrigger && adLoadPending) || (isAdTrigger && clickHandled))) {

                    if (floatInfo != null && floatInfo.getIconList() != null) {
                        // Wraps to 0 past the end. The result is persisted under "icon_ad" and
                        // read back, so the shown position carries across calls and sessions.
                        iconIndex++;
                        if (iconIndex >= floatInfo.getIconList().size()) {
                            iconIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                        } else {
                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconIndex);
                        }
                        // Re-reading from prefs makes the stored value the source of truth for the
                        // index used below.
                        iconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);

                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                        String icon = floatInfo.getIconList().get(iconIndex).getIcon();
                        // A comma-separated icon field uses only its first entry. A leading comma
                        // (index 0) sets no image at all.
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
                        // The list may have shrunk from the limit pruning above, so a stale index
                        // is reset before use.
                        if (iconIndex >= floatInfo.getIconList().size()) {
                            iconIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                        }
                        // This re-reads the stored value, which is the reset value if a reset just
                        // happened.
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
     * Returns early with no activity because color lookups below call getActivity().
     */
    private void refreshSizeViews(){
        if(getActivity()==null){
            return;
        }
        //内存
        memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        // A stored value of 0 or less leaves the memory row untouched.
        if (memoryPercent > 0) {
            memoryText.setText("内存占用" + memoryPercent + "%");
            // Above 60 percent the text turns to the warning color. Under the three flavors the
            // icon also turns yellow; otherwise the icon is left as it was.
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
        // Compares whole megabytes, so the size must exceed 50 MB, that is 51 MB or more after
        // truncation, to get the warning color.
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
        if((videoTotalSize)>>20>50){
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
        // The threshold is 10 MiB, 10,485,760 bytes. The count is read as an int and widened into
        // a long.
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
        if(gameSpeedFlag){
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
        }else{
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
        }
        // Each refresh picks one of two texts at random. The percentage ranges from 38 to 64
        // inclusive.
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
     * Only on screens taller than 16:9, such as 2160x1080 with a ratio of 2.0, does this stretch
     * the divider and the bottom background. Equal to or below 16:9 it changes nothing.
     */
    private void adjustHeaderHeight() {
        if (getContext() == null) {
            return;
        }
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        Float aFloat = Float.valueOf("" + screenWidth);
        Float ratio = screenHeight / aFloat;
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
            // The 100dp is added to the current height, so each call grows the view again; it is
            // not a fixed target.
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
        // Runs off the main thread. The pref is set after the try/catch whatever the outcome, so
        // the check and report happen at most once, even when it throws.
        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-belowTarget23LocationAnalytics-2981-- ", new Runnable() {
            @Override
            public void run() {
                // Only apps with targetSdkVersion below 23 take this path, where runtime
                // permissions do not apply.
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
                    PrefsCleanUtil.getInstance().putBoolean("clean_below_target23_location", true);
                }
            }
        });
    }

    /**
     * A value of -1, empty text, or a null background each mean "leave that property unchanged".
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

    /**
     * A non-null drawable takes precedence over the resource id. Either way the icon is made
     * visible.
     */
    private void setCleanButtonIcon(int iconid, Drawable iconDrawable) {
        if (iconDrawable == null) {
            cleanButtonIcon.setImageResource(iconid);
            cleanButtonIcon.setVisibility(View.VISIBLE);
        } else {
            cleanButtonIcon.setImageDrawable(iconDrawable);
            cleanButtonIcon.setVisibility(View.VISIBLE);
        }

    }

    private boolean clickHandled;
    private boolean adLoadPending;
    boolean adLoaded3;


    ImageHelper.onResLoadListner resLoadListener  ;

    int iconIndex ;
}
