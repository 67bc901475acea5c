/*
 * Draws a yellow pac-man filling the drawable's bounds, with no animation of its own. Alpha and
 * colour filters go to its single paint.
 */
package com.eldatix.clean.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The loading indicator of the full-screen video pages: a plain yellow pac-man.
 */
public class PacmanIndicator extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PacmanIndicator() {
        paint.setColor(Color.YELLOW);
    }

    @Override
    public void draw(Canvas canvas) {
        // A wedge from 30° sweeping 300° through the centre leaves a 60° mouth centred on the
        // right side.
        canvas.drawArc(new RectF(getBounds()), 30, 300, true, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported translucent, since the areas outside the wedge are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
