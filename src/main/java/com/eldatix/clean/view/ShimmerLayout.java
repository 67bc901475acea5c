/*
 * Draws a translucent white gradient stripe over the children after they are drawn, placed by the
 * shared progress field, which a repeating 0-to-1 animator updates on each frame.
 * startShimmerAnimation creates that animator at most once. stopShimmerAnimation, also called when
 * the view is detached, cancels it and sets progress back to -1, so the next draw paints no
 * stripe.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that, while its animation runs, sweeps a band of light across its children from left
 * to right, once every 1.5 s.
 */
public class ShimmerLayout extends FrameLayout {

    /**
     * Reused for every stripe; only its shader is replaced on each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * -1 means no stripe; while the animation runs it holds the animator's value, from 0 to 1.
     */
    private float progress = -1;

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void startShimmerAnimation() {
        // A second start while one is running is ignored, so only one animator ever writes
        // progress.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset even when no animator was running, so a stripe left from an earlier frame is
        // cleared on the next draw.
        progress = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress >= 0 && getWidth() > 0) {
            float band = getWidth() / 3f;
            // The band starts just off the left edge and ends just past the right one: at width
            // 300 the band is 100, so left moves from -100 at progress 0 to 300 at progress 1.
            float left = -band + progress * (getWidth() + band);
            paint.setShader(new LinearGradient(left, 0, left + band, 0,
                    new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(left, 0, left + band, getHeight(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
