/*
 * Fills the header from the intent's extras, then loads the card list, either from cards fetched
 * ahead or by a server request answered through onSuccess. It registers with EventBus in
 * initViewAndData and unregisters in onDestroy. While registered, download events refresh the
 * adapter once it exists.
 */
package com.eldatix.clean.cleandone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.cleandone.util.AdFetchUtil;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.mc.clean.R;

import de.greenrobot.event.EventBus;

/**
 * The finish page: a header telling what was done (content and size) and, with a network, the
 * server's cards below it; download changes redraw the card of their package.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements HttpClientController.RequestResultListener {

    /**
     * This stays empty and hidden when the page is opened without a network.
     */
    protected ListView listView;
    /**
     * Null until cards arrive; download events before then are ignored.
     */
    private CleanFinishNewCardAppListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_finish_done_news_list;
    }

    @Override
    public void initViewAndData() {
        listView = obtainView(R.id.lv_finish_cards);
        obtainView(R.id.tv_finish_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Paired with the unregister in onDestroy; a missing unregister would keep delivering
        // events to a destroyed page.
        EventBus.getDefault().register(this);
        initHeader();
        requestCards();
    }

    /**
     * The title and fallback line default to the generic "done" pair, and each known content
     * overrides them. memoryClean changes only the title, and wxClean reuses the garbage line.
     */
    protected void initHeader() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("clean_content");
        int title = R.string.finish_title_done;
        int line = R.string.finish_line_done;
        if ("clean_content_garbageClean".equals(content)) {
            title = R.string.finish_title_garbage;
            line = R.string.finish_line_garbage;
        } else if ("clean_content_memoryClean".equals(content)) {
            title = R.string.finish_title_memory;
        } else if ("clean_content_antivirus".equals(content)) {
            title = R.string.finish_title_antivirus;
            line = R.string.finish_line_antivirus;
        } else if ("clean_content_wxClean".equals(content)) {
            title = R.string.finish_title_wx;
            line = R.string.finish_line_garbage;
        }
        ((TextView) obtainView(R.id.tv_finish_title)).setText(title);
        long size = intent.getLongExtra("garbageSize", 0);
        // The text is chosen in order: a non-empty WeChat line, else a positive size formatted as
        // text, else the content's line. For example, antivirus passes size 0 and no wxData, so it
        // shows finish_line_antivirus.
        String wxData = intent.getStringExtra("clean_wx_to_cleandone_data");
        ((TextView) obtainView(R.id.tv_finish_content)).setText(!TextUtils.isEmpty(wxData) ? wxData
                : size > 0 ? getString(R.string.finish_line_size, AppUtil.formetFileSize(size, false)) : getString(line));
    }

    /** The cards fetched ahead for the content, else the server's; none offline. */
    protected void requestCards() {
        // clean_no_net is set by DumpPageUtil.noNetActivity; the header is still shown, only the
        // list is hidden.
        if (getIntent().getBooleanExtra("clean_no_net", false)) {
            listView.setVisibility(View.GONE);
            return;
        }
        String content = getIntent().getStringExtra("clean_content");
        // takeCards removes the entry, so cards fetched ahead are used by one page at most.
        UrlAdInfo ready = AdFetchUtil.takeCards(content);
        if (ready != null) {
            onSuccess(ready);
        } else {
            // This activity is the listener, so the reply arrives through onSuccess or onError.
            HttpClientController.post(AdFetchUtil.CARDS_PATH, HttpClientController.fields("content", content), UrlAdInfo.class, this);
        }
    }

    @Override
    public <T extends BaseResponseData> void onSuccess(T data) {
        // The reply may come after the user has left, so a finishing page does not set an adapter.
        // A null apkList leaves the list without one.
        if (!isFinishing() && ((UrlAdInfo) data).apkList != null) {
            adapter = new CleanFinishNewCardAppListAdapter(this, ((UrlAdInfo) data).apkList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * On failure the list is left without an adapter, so only the header shows.
     */
    @Override
    public void onError(Throwable throwable, boolean isOnCache) {
    }

    /** A download changed state or progress: redraw its card. */
    public void onEventMainThread(DownloadTaskInfo task) {
        // Events arrive on the main thread, so the adapter can be touched directly.
        if (adapter != null) {
            adapter.refreshBtn(task);
        }
    }

    @Override
    public void onBackPressed() {
        // Home is started before super finishes this page, so Back lands on the main page.
        if (getIntent().getBooleanExtra("key_back_to_main", false)) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
