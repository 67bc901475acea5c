package com.eldatix.clean.fragment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mc.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.AdControlListener;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FlavorUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback,
        GarbageStateMachine.CleanActionListener, ActiveAdController.AdConstantsListener, CleanOverListener,
        FocusControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {
    public static final int SCAN_TYPE = 2;

    private TextView gameSpeedText;
    private TextView cleanHintText;
    private RelativeLayout headerLayout;
    private boolean cleanFinished = false;

    private boolean bottomAdPending;
    private int garbageState;
    private long currentProgress;
    public boolean scanning;
    private long garbageSize;
    private TextView tipText;
    private TextView fileCountText;
    DelayedMessageHandler handler;
    private TextView sizeSuffixText;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private ImageView memoryIcon;
    private ImageView videoIcon;
    private TextView memoryText;
    private int memoryPercent;
    private ImageView picCacheIcon;
    private TextView picCacheText;
    public int cleanLevel;
    ImageHelper.onResLoadListner resLoadListener;
    boolean statusFlag;

    /**
     * The handler holds the fragment only through a WeakReference, so queued delayed messages do
     * not keep a destroyed fragment alive. Messages that arrive after the fragment has been
     * collected are dropped.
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

    MainMessageHandler garbageStateHandler;
    Runnable delayedTask;
    List<TTNativeAd> ttNativeAds;
    public AdControlListener adController;

    private void updateHeaderInfo() {
        if (getActivity() == null) {
            return;
        }

        int lastClickCleanBtnDay = PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0);
        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-resetColor-1139--"+lastClickCleanBtnDay);

        // The header state is chosen only when no garbage size is known. The branches are checked
        // in order: a clean within the last 10 minutes (600000 ms) shows the green tick; 3 or more
        // days since the last clean-button click shows red; a new day shows the red trash icon;
        // otherwise the screen stays green.
        if (garbageSize == 0) {
            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0) < 60 * 10 * 1000) {
                setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                cleanLevel = 1;
                garbageState = 2;
                cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
            } else if (lastClickCleanBtnDay > 0 && TimeUtil.getTimeByDay() >= lastClickCleanBtnDay + 3) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-resetColor-1144--");
                setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_phone_skin));
                setCleanButton(-1, null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                changeStatusbarAndToolbarColor();
                garbageState = 3;
                cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
                cleanLevel = 1;
            } else if (TimeUtil.getTimeByDay() > lastClickCleanBtnDay) {
                setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin));
                cleanLevel = 1;
                garbageState = 1;
            } else {
                // The one-shot tick flag is cleared as soon as it is used, so the tick appears
                // only once per setting.
                if (CleanAppApplication.showCleanedTick) {
                    CleanAppApplication.showCleanedTick = false;
                    setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    cleanLevel = 1;
                    garbageState = 2;
                    cleanHintText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
                } else {
                    setCleanButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
                    cleanLevel = 1;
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
        if (memoryRecord > 0) {
            memoryText.setText("内存占用" + memoryRecord + "%");
            if (memoryRecord >= 60) {
                // While the first-entry preference is still true, warning items are drawn grey and
                // message 24 is scheduled for 5 seconds later. Once the preference is false, items
                // over their threshold get the warning colour.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                    handler.sendEmptyMessageDelayed(24, 5000);
                    memoryText.setTextColor(0xff999999);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_black);
                } else {
                    memoryText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                        ImageHelper.setLocalResource(CleanAppApplication.getInstance(), memoryIcon, R.drawable.clean_new_main_page_fast_yellow);
                    }
                }
            } else {
                handler.sendEmptyMessageDelayed(24, 5000);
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

        // Shifting right by 20 converts bytes to whole MiB, so this warns above 50 MiB; for
        // example, 52428800 bytes gives exactly 50 and stays grey.
        if ((wxTotalSize >> 20) > 50) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(24, 5000);
                sizeSuffixText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_black);
            } else {
                sizeSuffixText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wechatIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(24, 5000);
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

        if ((qqTotalSize >> 20) > 50) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(24, 5000);
                fileCountText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_black);
            } else {
                fileCountText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), qqIcon, R.drawable.clean_new_main_page_qq_yellow);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(24, 5000);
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

        // The short-video threshold is lower: above 5 MiB, so 6 MiB (6291456 bytes) is the
        // smallest whole-MiB size that warns.
        if ((videoTotalSize >> 20) > 5) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(24, 5000);
                tipText.setTextColor(0xff999999);
                ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
            } else {
                tipText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (FlavorUtil.isJunkCleanMaster() || FlavorUtil.isFastWithLjUi() || FlavorUtil.isBlueFast()) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_yellow);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(24, 5000);
            tipText.setTextColor(0xff999999);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), videoIcon, R.drawable.clean_new_main_page_video_black);
        }

        /**
         * 刷新图片缓存的待优化项
         */
        long cachePicTotalSize = PrefsCleanUtil.getInstance().getLong("clean_pic_cache_size", 0);
        // The count is stored as an int and widened to long, so it is passed to the format string
        // as a long.
        long cachePicCount = PrefsCleanUtil.getInstance().getInt("clean_pic_cache_count", 0);
        // 10485760 bytes is 10 MiB, so the picture cache warns only above that size.
        if (cachePicTotalSize > 10485760L) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.userKey, true)) {
                handler.sendEmptyMessageDelayed(24, 5000);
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
        if (cachePicCount > 0) {
            picCacheText.setText(getResources().getString(R.string.clean_home_pic_cache_count_tip, cachePicCount));
        } else {
            picCacheText.setText(R.string.clean_pic_cache_fast);
        }

        /**
         * 刷新游戏加速的待优化项
         */
        boolean isGameFastTiming = (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time") < 2 * 60 * 60 * 1000);
        if (!isGameFastTiming) {
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
        } else {
            gameSpeedText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
        }

        Random random = new Random(System.currentTimeMillis());
        int random_0_1 = random.nextInt(2);// 返回一个[0，2)区间的随机数
        if (random_0_1 == 0) {

            // nextInt(27) gives 0 to 26, so the percentage shown is between 38 and 64 inclusive.
            int random_38_64 = random.nextInt(27) + 38;// 返回一个[38，65)区间的随机数
            gameSpeedText.setText("加速成功，可提速" + random_38_64 + "%");
        } else {
            gameSpeedText.setText(R.string.main_game_speed_des1);
        }
    }

    @Override
    protected void lazyLoad() {

        // bottomAdPending makes sure this runs only once after the clean finishes while the
        // fragment is visible.
        if (cleanFinished && isVisible && !bottomAdPending) {
            bottomAdPending = true;

        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    private void startScan() {
        PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putInt("clean_click_sacn_btn_number", PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);

        // The shared stop flag is cleared before the counting thread starts, because that thread
        // breaks out of its loops as soon as the flag is set.
        FragmentViewPagerMainActivity.scanStopped = false;
        // The size is reset so the new scan counts up from zero instead of adding to the previous
        // result.
        garbageSize = 0;

        // The button label changes to the stop text, and passing -1 and null appears to leave the
        // colour and background alone; the same pattern is used elsewhere in this class.
        setCleanButton(-1, getResources().getString(R.string.clean_stop_clean), null);
        if (adController == null) {
            adController = new AdControlListener(getActivity(), this, this);
        }
        handler.sendEmptyMessage(22);
        // scanning must be true before the counting thread checks it in its while loop, or the
        // thread would skip straight to the final run-up.
        scanning = true;
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // The counting runs on a worker thread because it sleeps between steps. Every displayed
        // value is posted to the handler as message 20, so views are touched only on the main
        // thread.
        ThreadTaskUtil.executeNormalTask("-mainpage_showNumber-", new Runnable() {
            @Override
            public void run() {
                // The short wait lets the scan report some size before counting starts, so the
                // first pass does not begin from a zero gap.
                SystemClock.sleep(500);

                // 扫描期间分步递增显示的垃圾大小
                while (scanning) {

                    // garbageSize is read once into targetSize because the scan callbacks keep
                    // raising it while the steps run. Each pass then counts toward a fixed value,
                    // and growth that arrives later is picked up on the next pass.
                    long targetSize = garbageSize;
                    long remainSize = targetSize - currentProgress;
                    // Each pass aims to close the gap to the size found so far in 39 steps of one
                    // fortieth each. For example, a 4000-byte gap gives 100 per step, and the last
                    // 100 is added when currentProgress is set to targetSize.
                    long perSize = garbageSize - currentProgress > 0 ? remainSize / 40 : 0;
                    for (int i = 39; i > 0; i--) {
                        // Steps of 10 bytes or less are skipped, so a small gap goes straight to
                        // targetSize instead of ticking in tiny increments.
                        if (perSize > 10) {
                            if (FragmentViewPagerMainActivity.scanStopped) {
                                break;
                            }
                            currentProgress += perSize;
                            Message msg = handler.obtainMessage();
                            msg.what = 20;
                            msg.obj = currentProgress;
                            handler.sendMessage(msg);
                            SystemClock.sleep(50);
                        } else {
                            break;
                        }

                    }

                    // If the user stops the scan, the loop exits without setting the count to
                    // targetSize. The final run below then closes the gap from wherever the count
                    // stopped.
                    if (FragmentViewPagerMainActivity.scanStopped) {
                        break;
                    } else {
                        currentProgress = targetSize;
                        Message msg = handler.obtainMessage();
                        msg.what = 20;
                        msg.obj = currentProgress;
                        handler.sendMessage(msg);
                        SystemClock.sleep(50);
                    }
                }
                // After the loop ends, the remaining gap is closed in 19 steps of one twentieth
                // each, for example 2000 bytes left gives 100 per step, 1900 in total, and the
                // last 100 arrives with the exact set below. A negative gap gives a step of zero,
                // so the count never moves backwards.
                long remainSize = garbageSize - currentProgress;
                long perSize = remainSize > 0 ? remainSize / 20 : 0;
                for (int i = 19; i > 0; i--) {
                    currentProgress += perSize;
                    Message msg = handler.obtainMessage();
                    msg.what = 20;
                    msg.obj = currentProgress;
                    handler.sendMessage(msg);
                    SystemClock.sleep(30);


                }


                currentProgress = garbageSize;
                Message msg = handler.obtainMessage();
                msg.what = 20;
                msg.obj = currentProgress;
                handler.sendMessage(msg);


                // Message 21 is sent 50 ms after the final size so that it is handled after the
                // last message 20.
                handler.sendEmptyMessageDelayed(21, 50);
                sendSdcardScanFileBroadcast(getActivity());


            }
        });
    }

    public void onEventMainThread(CleanEventBusEntity event) {
        // The sticky event is removed first so that the same event is not delivered again when the
        // subscriber re-registers.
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
                        // Storing the clean time here feeds the 10-minute tick check in
                        // updateHeaderInfo.
                        PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                        if ("main_show_green_btn".equals(event.getKey())) {
                            setCleanButton(-1, getResources().getString(R.string.scan_garbage), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                            // The pending green-button task is cancelled before it is reposted, so
                            // repeated finish events restart the 60-second timer instead of
                            // stacking several tasks.
                            handler.removeCallbacks(delayedTask);
                            handler.postDelayed(delayedTask, 60000L);
                        }
                    }

                }
            }
        }


    }

}
