/*
 * Clips to a circle the size of the smaller side and fills it with two sine waves whose level
 * comes from a 0..100 value. One looping animator moves a shared phase from 0 to 2π and redraws
 * each frame; the second wave runs half a period behind the first. The animator is dropped on stop
 * and on detach, and startWaveAnimator does nothing while one is running.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round gauge filled with two moving waves up to a level of 0..100; each wave has its own
 * colour.
 */
public class CleanDoubleWaveViewNew extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path circle = new Path();
    private int color1 = 0xCC2196F3;
    private int color2 = 0x662196F3;
    private int value;
    private int defaultSize;
    private float phase;
    private ValueAnimator animator;

    public CleanDoubleWaveViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setWaveColor1(int color) {
        color1 = color;
        invalidate();
    }

    public void setWaveColor2(int color) {
        color2 = color;
        invalidate();
    }

    /** The size in pixels the gauge takes when its layout leaves it free. */
    public void setmDefaultSize(int size) {
        defaultSize = size;
        requestLayout();
    }

    public void startWaveAnimator() {
        // Returning here keeps a second call from adding another animator that also drives the
        // phase.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // One loop is a full sine period, so the wave shifts by exactly one period every 2000 ms
        // and the repeat has no visible jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopWaveAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default within the parent's limits, for example a 300 px default
        // under an AT_MOST of 200 gives 200.
        if (defaultSize > 0) {
            setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps an endless animator from invalidating a view that is no longer on
        // screen.
        stopWaveAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        drawWave(canvas, w, h, phase, color2);
        // Drawn second, the color1 wave sits over the color2 one, and its extra π puts its crests
        // where the other has troughs.
        drawWave(canvas, w, h, phase + (float) Math.PI, color1);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        // The wave's middle line from the top: with h = 200 and value 30 it sits at y = 140, so 30
        // % of the height is filled.
        float level = h * (100 - value) / 100f;
        // The swing above and below the level is a twentieth of the height, 10 px when h is 200.
        float amplitude = h / 20f;
        wave.reset();
        wave.moveTo(0, h);
        // Samples every 4 px; the last sample can fall short of w, and the lineTo after the loop
        // still closes the shape at the right edge.
        for (int x = 0; x <= w; x += 4) {
            // x / w spans one full sine period across the width, shifted by the phase.
            wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + shift));
        }
        wave.lineTo(w, h);
        wave.close();
        paint.setColor(color);
        canvas.drawPath(wave, paint);
    }
}
