/*
 * Base for fragment-hosting screens: onCreate sets the subclass's layout, then calls initView and
 * initData in that order. Two helpers colour the status bar and switch its icons between dark and
 * light.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.agg.next.common.commonutils.immersionBar.ImmersionBar;

/**
 * Base of the screens that host fragments: layout first, then views, then data.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first so initView can find its views, and initData runs last so it
        // can fill views that are already bound.
        setContentView(getContentViewId());
        initView();
        initData();
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    protected void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setStatusBarDark(boolean dark) {
        ImmersionBar.setDarkFont(getWindow(), dark);
    }
}
