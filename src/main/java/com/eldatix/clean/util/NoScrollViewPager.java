package com.eldatix.clean.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager the user can't swipe: only the code moves it between pages.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepting lets child views still get their touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Swipes are dropped here, so only setCurrentItem changes the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
