package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eldatix.clean.util.DisplayUtil;

/**
 * The ring behind the home page's header: while a scan runs, a ring with a gap turns; when it
 * stops, a whole ring in the stop colour of the result's level.
 */
public class CleanMainScanCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleColor = 0x66FFFFFF;
    /**
     * Set in dp and converted to pixels on each draw.
     */
    private int circleSize = 4;
    private int hideRegionSize;
    private float startAngle;
    private ValueAnimator animator;

    public CleanMainScanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes effect at the next draw, and setStopColor later replaces it.
     */
    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** The ring's width in dp. */
    public void setCircleSize(int size) {
        circleSize = size;
    }

    /** The gap of the turning ring, in degrees. */
    public void setHideRegionSize(int size) {
        hideRegionSize = size;
    }

    public void readyViewDraw() {
        startAngle = 0;
        invalidate();
    }

    public void startAnim() {
        // Any running animator is stopped first, so only one turns the ring.
        stopAllAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops turning and closes the ring. */
    public void stopAnimWithOrder() {
        stopAllAnim();
        // With no gap the arc is a whole ring, so where the angle stopped no longer shows.
        hideRegionSize = 0;
        invalidate();
    }

    /** The closed ring's colour: level 3 (much garbage) red, otherwise white. */
    public void setStopColor(int level) {
        // Any level other than 3 gives the default white.
        circleColor = level == 3 ? 0x99FFCDD2 : 0x66FFFFFF;
        invalidate();
    }

    public void stopAllAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = DisplayUtil.dip2px(getContext(), circleSize);
        // The ring is inset by the full stroke width. For a 200 px view with an 8 px stroke, the
        // radius is 92.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        paint.setColor(circleColor);
        paint.setStrokeWidth(stroke);
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // The gap is centred on startAngle. A 60 degree gap draws from startAngle + 30, sweeping
        // 300 degrees.
        canvas.drawArc(oval, startAngle + hideRegionSize / 2f, 360 - hideRegionSize, false, paint);
    }
}
