package com.agg.next.common.base;

import android.app.Activity;
import android.os.Bundle;

import com.agg.next.common.baserx.RxManager;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;

/**
 * The common library's base screen: status bar, layout, then the subclass's reading of its
 * intent, its presenter (event registrations on {@link #mRxManager}) and its views.
 */
public abstract class BaseActivity extends Activity {

    protected ImmersionBar mImmersionBar;
    protected RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the subclass hooks run, so initPresenter can register on it. onDestroy
        // clears it.
        mRxManager = new RxManager();
        initImmersionBar();
        setContentView(getLayoutId());
        // Runs after the layout is set and before the presenter, so the subclass can read its
        // intent first.
        doAfterCreate();
        initPresenter();
        initView();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void doAfterCreate() {
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every registration this screen made with on(), so no event reaches a destroyed
        // screen.
        mRxManager.clear();
    }
}
