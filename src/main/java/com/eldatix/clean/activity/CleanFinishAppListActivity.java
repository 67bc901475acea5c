package com.eldatix.clean.activity;

import android.widget.TextView;

import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.mc.clean.R;

/**
 * The apps of one class (extra appRankClassCode) from the server, as cards of the finish page,
 * downloads included.
 */
public class CleanFinishAppListActivity extends CleanFinishDoneNewsListActivity {

    /**
     * Only the title differs from the news list page.
     */
    @Override
    protected void initHeader() {
        ((TextView) obtainView(R.id.tv_finish_title)).setText(R.string.finish_app_list_title);
    }

    @Override
    protected void requestCards() {
        // The class code comes from extra appRankClassCode. The answer comes back to this screen
        // as UrlAdInfo.
        HttpClientController.post("finish/app_list", HttpClientController.fields("classCode", getIntent().getStringExtra("appRankClassCode")),
                UrlAdInfo.class, this);
    }
}
