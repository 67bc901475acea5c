/*
 * Clips all drawing of the shimmering frame to a rounded rectangle the size of the view, so the
 * children and ShimmerLayout's stripe are cut at the same corners.
 */
package com.eldatix.clean.view.cornerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.eldatix.clean.view.ShimmerLayout;

/**
 * The shimmering frame with its corners rounded (8 dp), children and light band alike.
 */
public class RCShimmerLayout extends ShimmerLayout {

    private final Path corners = new Path();

    public RCShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 8 dp in pixels: at density 2 the radius is 16 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        // Rebuilt on every draw, so the path follows any change of size.
        corners.reset();
        corners.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching whatever draws after this view.
        canvas.save();
        canvas.clipPath(corners);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
