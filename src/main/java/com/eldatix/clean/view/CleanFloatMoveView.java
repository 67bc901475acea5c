/*
 * Builds its own children in code: an image filling the view and a small red close mark at its
 * top-right corner, hidden at first. A touch is a drag, a tap or a long press, told apart by the
 * touch slop and the long-press timeout. Dragging rewrites the view's margins in its parent, kept
 * inside the parent's bounds. The focus listener hears false on touch-down and true when the touch
 * ends.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.mc.clean.R;

/**
 * The home page's floating icon: the user drags it within its parent, taps it, or presses it
 * long to show a close mark. Its margins in the parent are its position.
 */
public class CleanFloatMoveView extends FrameLayout {

    public interface OnLongClickListenner {
        void isShowCancel(boolean isMove);
    }

    public interface OnclickIcomClickListenner {
        void doSomething(boolean islonglinck);
    }

    public interface XIconClickListenner {
        void xIconClick();
    }

    /** Told false while the icon is held, so the pager does not take the drag; true after. */
    public interface FocusListenner {
        void focusenable(boolean b);
    }

    private final ImageView iconView;
    private final TextView cancelView;
    /**
     * The distance a finger may wander before a touch counts as a drag.
     */
    private final int touchSlop;
    private OnLongClickListenner longClickListenner;
    private OnclickIcomClickListenner clickListenner;
    private XIconClickListenner xIconClickListenner;
    private FocusListenner focusListenner;
    /**
     * Raw screen coordinates of the touch-down, so the drag offsets do not shift as the view
     * itself moves.
     */
    private float downX, downY;
    /**
     * The margins at touch-down; each move adds the total offset since touch-down to these, not a
     * per-step delta.
     */
    private int startLeft, startTop;
    private boolean moved, longPressed;

    /**
     * Posted on touch-down and removed on any drag or on touch-up, so it runs only when the finger
     * stays still for the long-press timeout; longPressed then stops touch-up from also counting
     * as a tap.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (longClickListenner != null) {
                longClickListenner.isShowCancel(moved);
            }
        }
    };

    public CleanFloatMoveView(Context context) {
        super(context);
        // A fixed id from resources, so code elsewhere can find this view by id.
        setId(R.id.clean_float_move_view);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cancelView = new TextView(context);
        cancelView.setText("×");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(Color.WHITE);
        cancelView.setBackgroundResource(R.drawable.clean_red_dot);
        // The close mark is 18 dp square and stays hidden until setShowCancel(true).
        int size = DisplayUtil.dip2px(context, 18);
        addView(cancelView, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        cancelView.setVisibility(GONE);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xIconClickListenner != null) {
                    xIconClickListenner.xIconClick();
                }
            }
        });
    }

    public void setImageResorce(String url) {
        // Shows the given url in the icon, with the grey background drawable as the fallback
        // image.
        ImageHelper.displayImage(iconView, url, R.drawable.clean_ad_bg_eeeeee, getContext());
    }

    public void setOnlongclick(OnLongClickListenner listenner) {
        longClickListenner = listenner;
    }

    public void setOnclickListenner(OnclickIcomClickListenner listenner) {
        clickListenner = listenner;
    }

    public void setxIconClickListenner(XIconClickListenner listenner) {
        xIconClickListenner = listenner;
    }

    public void setmFocusListenner(FocusListenner listenner) {
        focusListenner = listenner;
    }

    public void setShowCancel(boolean show) {
        cancelView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowCancel() {
        return cancelView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's layout params must be MarginLayoutParams, or this cast throws on every
        // touch.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = params.leftMargin;
                startTop = params.topMargin;
                moved = false;
                longPressed = false;
                setFocus(false);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                // Returning true on down is what makes the later move and up events of the gesture
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // Once past the slop the drag continues even if the finger comes back within it.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPress);
                    View parent = (View) getParent();
                    // Held between 0 and the parent's width minus the view's: in a 1080 px parent,
                    // a 150 px view starting at 900 and moved 100 px stops at 930.
                    params.leftMargin = Math.max(0, Math.min(startLeft + dx, parent.getWidth() - getWidth()));
                    params.topMargin = Math.max(0, Math.min(startTop + dy, parent.getHeight() - getHeight()));
                    // Setting the params again makes the parent lay the view out at its new
                    // margins.
                    setLayoutParams(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                setFocus(true);
                // Only an ACTION_UP without a drag or a long press counts as a tap; a cancelled
                // gesture never clicks.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved && !longPressed) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // The super call keeps any standard OnClickListener and accessibility click handling
        // working alongside the custom listener.
        super.performClick();
        if (clickListenner != null) {
            // Always passes false to the tap listener.
            clickListenner.doSomething(false);
        }
        return true;
    }

    private void setFocus(boolean focus) {
        if (focusListenner != null) {
            focusListenner.focusenable(focus);
        }
    }
}
