/*
 * Shows the garbage a scan found before anything is deleted. start() packs the list and the total
 * size into the intent. initViewAndData shows the formatted total, adds one text row per entry
 * with its name, kind and size, and wires the clean button. That button forwards the same list and
 * size to CleaningGarbageActivity with a scan-and-clean action and closes this page.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.mc.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the garbage a scan found, each entry with its kind and size, under the total; its button
 * hands the list to CleaningGarbageActivity to delete.
 */
public class CleanScanResultListActivity extends PlainTitleActivity {

    public static void start(Activity activity, List<OnelevelGarbageInfo> garbageList, long garbageSize) {
        Intent intent = new Intent(activity, CleanScanResultListActivity.class);
        // Copied into an ArrayList because putExtra needs a Serializable, which a plain List type
        // does not promise.
        intent.putExtra("garbageList", new ArrayList<>(garbageList));
        intent.putExtra("garbageSize", garbageSize);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_scan_result_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViewAndData() {
        super.initViewAndData();
        // A missing size reads as 0 and is shown as a formatted zero size.
        setContent(getString(R.string.scan_result_total, AppUtil.formetFileSize(getIntent().getLongExtra("garbageSize", 0), false)));
        String[] kinds = getResources().getStringArray(R.array.garbage_type_names);
        LinearLayout rows = obtainView(R.id.ll_scan_result);
        for (OnelevelGarbageInfo info : (List<OnelevelGarbageInfo>) getIntent().getSerializableExtra("garbageList")) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setTextColor(getResources().getColor(R.color.text_dark));
            // The kind's name is picked by the garbage type's ordinal, so garbage_type_names must
            // list its names in the same order as that enum's constants.
            row.setText(info.getAppGarbageName() + "（" + kinds[info.getGarbagetype().ordinal()] + "）  "
                    + AppUtil.formetFileSize(info.getTotalSize(), false));
            rows.addView(row);
        }
        obtainView(R.id.tv_scan_result_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CleanScanResultListActivity.this, CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                intent.putExtra("clean_action", "scanAndClean");
                intent.putExtra("garbageSize", getIntent().getLongExtra("garbageSize", 0));
                // The list is passed on as the same serialized extra this page received, not
                // rebuilt from the rows.
                intent.putExtra("garbageList", getIntent().getSerializableExtra("garbageList"));
                startActivity(intent);
                // Finishing here means going back from the cleaning page does not return to this
                // list.
                finish();
            }
        });
    }

}
