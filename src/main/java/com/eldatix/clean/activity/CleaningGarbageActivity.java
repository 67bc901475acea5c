package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;

import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.mc.clean.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The cleaning page. clean_action "scanAndClean" deletes the garbage it is handed ("garbageList",
 * from the result list) or, handed none (the lock screens), scans for it first; "startCleanMemory"
 * frees memory by ending other apps' background processes. It shows the size ("garbageSize" until
 * the clean tells what it freed), records the clean, posts the sticky event that the home page
 * turns into its finished state, then hands on to the finish page of its clean_content. Without
 * an action (CleanNoGarbageAnimActivity) there is nothing to clean.
 */
public class CleaningGarbageActivity extends PlainTitleActivity implements CleanOverListener {

    private final Handler handler = new Handler();
    private GarbageScanController controller;
    private String content;
    private long cleanedSize;
    /**
     * Posted 2 s after the clean is shown, and removed in onDestroy so that a closed page does not
     * hand on.
     */
    private final Runnable handOn = new Runnable() {
        @Override
        public void run() {
            DumpPageUtil.dealDumpPageAction(CleaningGarbageActivity.this, content, getIntent().getStringExtra("clean_comefrom"), cleanedSize, null, false);
            finish();
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void initViewAndData() {
        super.initViewAndData();
        content = getIntent().getStringExtra("clean_content");
        long size = getIntent().getLongExtra("garbageSize", 0);
        setContent(getString(R.string.clean_cleaning_size, AppUtil.formetFileSize(size, false)));
        controller = new GarbageScanController(this, this, null);
        String action = getIntent().getStringExtra("clean_action");
        List<OnelevelGarbageInfo> garbage = (List<OnelevelGarbageInfo>) getIntent().getSerializableExtra("garbageList");
        // With no list handed in, the clean runs in two steps: scan first, then scanOver cleans
        // what the scan found.
        if ("scanAndClean".equals(action) && garbage == null) {
            controller.scanGarbage(0);
        } else if ("scanAndClean".equals(action)) {
            controller.cleanGarbage(garbage);
        } else if ("startCleanMemory".equals(action)) {
            controller.cleanMemory();
            // The memory clean is recorded with the garbageSize it was handed, since this call
            // gives back no size.
            cleaned(size);
        } else {
            cleaned(0);
        }
    }

    @Override
    public void scanOver() {
        controller.cleanGarbage(controller.garbageList);
    }

    @Override
    public void cleanOver() {
        long size = 0;
        for (OnelevelGarbageInfo info : controller.garbageList) {
            // Only entries the clean removed count, so a clean that removed nothing reports 0 and
            // shows no garbage.
            size += info.isRemoved() ? info.getTotalSize() : 0;
        }
        cleaned(size);
    }

    /** Records a clean of size bytes (today's total too), tells the home page, shows it, hands on. */
    private void cleaned(long size) {
        cleanedSize = size;
        PrefsCleanUtil prefs = PrefsCleanUtil.getInstance();
        int today = TimeUtil.getTimeByDay();
        // Today's total carries on only when the last clean was on the same day. E.g. 3 MB earlier
        // today plus 2 MB now stores 5 MB; the first clean of a new day stores 2 MB.
        long todayTotal = prefs.getInt("clean_last_click_clean_garbage", 0) == today ? prefs.getLong("clean_today_total_clean_garbage", 0) : 0;
        prefs.putLong("clean_today_total_clean_garbage", todayTotal + size);
        prefs.putInt("clean_last_click_clean_garbage", today);
        prefs.putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
        Intent intent = new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", content);
        // Sticky, so the home page gets it even when it registers after this post.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", intent));
        setContent(size > 0 ? getString(R.string.clean_cleaned_size, AppUtil.formetFileSize(size, false)) : getString(R.string.clean_no_garbage));
        handler.postDelayed(handOn, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(handOn);
        // The controller is made in initViewAndData, so it is released here after the pending
        // hand-on is removed.
        controller.release();
        super.onDestroy();
    }
}
