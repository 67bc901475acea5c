package com.agg.next.common.commonutils.immersionBar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Colours the status bar and sizes a screen's own status-bar view to the bar's height, for
 * screens that draw their own top bar.
 */
public class ImmersionBar {

    private final Activity activity;
    private View statusBarView;
    /**
     * 0 means no colour was given; init then leaves the bar colour alone.
     */
    private int statusBarColorRes;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        // Uses the fragment's activity, so the fragment must be attached.
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarView(int viewId) {
        // The view is looked up at once, so the layout must already be set. An unknown id leaves
        // it null, and init skips it.
        statusBarView = activity.findViewById(viewId);
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    public void init() {
        if (statusBarColorRes != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        // Always applied: false clears a light-status-bar flag set earlier.
        setDarkFont(activity.getWindow(), darkFont);
        setStatusBarView(activity, statusBarView);
    }

    /** Dark status-bar icons for a light bar, light ones otherwise. */
    public static void setDarkFont(Window window, boolean dark) {
        // The light-status-bar flag exists from API 23. Below that the icons stay as they are.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Gives the view the status bar's height, so the content below it starts under the bar. */
    public static void setStatusBarView(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // The platform's status_bar_height dimen. A result of 0 means there is none, and the view
        // keeps its height.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params is left as it is.
        if (params != null && id > 0) {
            params.height = activity.getResources().getDimensionPixelSize(id);
            view.setLayoutParams(params);
        }
    }
}
