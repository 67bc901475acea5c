/*
 * Binds each item of Baidu's news feed to an item_headline_news row, with the title from getTitle
 * and the source from getAuthor. A tap logs the feed's channel and hands the click to the item's
 * own handleClick.
 */
package com.eldatix.clean.headlinenews.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.Logger;
import com.mc.clean.R;

import java.util.List;

/**
 * The rows of Baidu's news feed: title and source; a tap opens the news.
 */
public class HeadlineNewsListBrvahAdapter extends BaseQuickAdapter<IBasicCPUData, BaseViewHolder> {

    private int baiduChannelId;

    public HeadlineNewsListBrvahAdapter(Context context, List<IBasicCPUData> data) {
        super(R.layout.item_headline_news, data);
        // Fills the base adapter's context field from construction on.
        mContext = context;
    }

    /** The feed's channel, told in the log of each tap. */
    public void setBaiduChannelId(int channelId) {
        baiduChannelId = channelId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IBasicCPUData item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_source, item.getAuthor());
        // Set again on each bind because rows are recycled: the listener captures this bind's
        // item, so a reused row never opens its old news.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel is read at click time and is 0 until setBaiduChannelId runs.
                Logger.i(Logger.TAG, Logger.ZYTAG, "HeadlineNewsListBrvahAdapter news click channel " + baiduChannelId);
                item.handleClick(v);
            }
        });
    }
}
