package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.agg.next.common.commonutils.immersionBar.ImmersionBar;

/**
 * Base of the app's plain screens: the subclass names its layout (and may colour the status bar
 * first), then builds its views and data once the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViewAndData, so obtainView finds the views.
        setContentView(getContentViewId());
        initViewAndData();
    }

    public abstract int getContentViewId();

    public abstract void initViewAndData();

    protected void setStatusBarColor(int colorRes) {
        // Takes a colour resource id, not a colour value.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setStatusBarDark(boolean dark) {
        ImmersionBar.setDarkFont(getWindow(), dark);
    }

    public <T extends View> T obtainView(int id) {
        // Returns null when the id is not in the layout. The type is fixed by the caller.
        return findViewById(id);
    }
}
