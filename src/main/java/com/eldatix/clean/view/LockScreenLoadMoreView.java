package com.eldatix.clean.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mc.clean.R;

/**
 * The lock screen's news list's last row: loading, failed, or no more news.
 */
public class LockScreenLoadMoreView extends LoadMoreView {

    /**
     * Each id below must name a view in this layout; the adapter shows one of them for each state.
     */
    @Override
    public int getLayoutId() {
        return R.layout.clean_lockscreen_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_more_end;
    }
}
