package com.agg.next.common.commonwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: shows the indicator drawable it is given until hidden.
 */
public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(Drawable indicator) {
        // The indicator is drawn as the background, stretched to the view's size.
        setBackground(indicator);
    }

    public void hide() {
        // GONE also frees the space the view took in the layout.
        setVisibility(GONE);
    }
}
