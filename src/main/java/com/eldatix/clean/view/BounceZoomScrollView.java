/*
 * Scrolling updates the action text's alpha and reports the offset, plus a sticky change each time
 * the offset crosses the drop view's height. While the page sits at the top, a downward drag
 * scales the drop view up from its top edge and eats the event. Release or cancel animates the
 * scale back to 1 and clears the pull start.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The home page's scroll view: pulling down at the top zooms the header (the drop view) and it
 * springs back on release; scrolling fades the clean-action text and tells the listener, also
 * when the header has scrolled out of sight ("sticky") or back.
 */
public class BounceZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int l, int t);

        void onScrollStickChange(boolean isSticky);
    }

    private static final float MAX_ZOOM = 1.3f;

    private OnScrollListener onScrollListener;
    private View dropView;
    private TextView tvCleanAction;
    private boolean sticky;
    /**
     * -1 means no pull is under way; it is reset when the finger lifts or the gesture is
     * cancelled.
     */
    private float pullStartY = -1;

    public BounceZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setDropRlView(View view) {
        dropView = view;
    }

    public void setTvCleanAction(TextView textView) {
        tvCleanAction = textView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Before layout the drop view's height is 0, and every ratio below divides by it.
        if (dropView == null || dropView.getHeight() == 0) {
            return;
        }
        if (tvCleanAction != null) {
            // The text fades over the header's height: with a 200 px header, t = 100 gives alpha
            // 0.5, and from t = 200 on it stays at 0.
            tvCleanAction.setAlpha(Math.max(0f, 1f - (float) t / dropView.getHeight()));
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t);
            boolean nowSticky = t >= dropView.getHeight();
            // The sticky callback fires only on a change, not on every scroll step.
            if (nowSticky != sticky) {
                sticky = nowSticky;
                onScrollListener.onScrollStickChange(sticky);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dropView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The pull is measured from the first move seen at the top, so a drag that
                        // scrolls up to the top starts zooming from there.
                        if (pullStartY < 0) {
                            pullStartY = ev.getY();
                        }
                        float pull = ev.getY() - pullStartY;
                        if (pull > 0 && dropView.getHeight() > 0) {
                            // With a 200 px header, a 100 px pull gives 1 + 100 / 200 / 2 = 1.25;
                            // a 200 px pull would give 1.5 and is held at 1.3.
                            float zoom = Math.min(MAX_ZOOM, 1f + pull / dropView.getHeight() / 2f);
                            // Pivot at the top edge so the header grows downward and its top stays
                            // put.
                            dropView.setPivotY(0);
                            dropView.setScaleX(zoom);
                            dropView.setScaleY(zoom);
                            // The event is consumed, so the ScrollView does not also handle this
                            // move.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pullStartY = -1;
                    // Springs back over 200 ms from whatever scale the pull reached.
                    dropView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
