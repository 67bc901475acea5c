package com.eldatix.clean.view.cleanswipback;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe to close: a sideways drag that starts on the scroll view moves it with the finger; let go
 * past a third of its width, the listener is told to close the screen, otherwise it springs back.
 */
public class SwipeBackHelper {

    public interface ActionListener {
        void actionEndFinish(int distance);
    }

    private final Activity activity;
    private View scrollView;
    private ActionListener listener;
    private float downX;
    private boolean dragging;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /** The window's own background, shown where the dragged view has moved away. */
    public void setWindowBackgroundColor(int color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setScrollView(View view) {
        scrollView = view;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /** Every touch of the screen passes here first and drives the drag. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scrollView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Rect bounds = new Rect();
                // A drag starts only if the finger goes down inside the visible part of the scroll
                // view. Raw coordinates are used because the bounds are in screen coordinates.
                dragging = scrollView.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getRawX(), (int) event.getRawY());
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The view follows the finger both ways, offset from the point where it went
                    // down.
                    scrollView.setTranslationX(event.getRawX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int distance = (int) (event.getRawX() - downX);
                    // The screen closes only on ACTION_UP, past a third of the width in either
                    // direction, and with a listener set. For width 900 that means more than 300
                    // px. A cancel or a short drag springs back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) > scrollView.getWidth() / 3 && listener != null) {
                        listener.actionEndFinish(distance);
                    } else {
                        scrollView.animate().translationX(0).setDuration(200).start();
                    }
                }
                break;
        }
        // True while a drag is running. After the up or cancel event it is already false.
        return dragging;
    }

    /** The touches the screen's views left over; the drag was already followed in dispatch. */
    public boolean onTouchEvent(MotionEvent event) {
        return dragging;
    }
}
