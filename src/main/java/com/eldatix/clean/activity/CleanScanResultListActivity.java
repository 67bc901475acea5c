package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the garbage a scan found, each entry with its size, under the total.
 */
public class CleanScanResultListActivity extends PlainTitleActivity {

    public static void start(Activity activity, List<OnelevelGarbageInfo> garbageList, long garbageSize) {
        Intent intent = new Intent(activity, CleanScanResultListActivity.class);
        intent.putExtra("garbageList", new ArrayList<>(garbageList));
        intent.putExtra("garbageSize", garbageSize);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViewAndData() {
        super.initViewAndData();
        StringBuilder text = new StringBuilder(AppUtil.formetFileSize(getIntent().getLongExtra("garbageSize", 0), false));
        List<OnelevelGarbageInfo> list = (List<OnelevelGarbageInfo>) getIntent().getSerializableExtra("garbageList");
        for (OnelevelGarbageInfo info : list) {
            text.append('\n').append(info.getAppGarbageName()).append("  ").append(AppUtil.formetFileSize(info.getTotalSize(), false));
        }
        setContent(text);
    }
}
