package com.eldatix.clean.view.YzCard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * A rounded card holding one group of a page.
 */
public class YzCardView extends CardView {

    /**
     * This is the inflation constructor only, so the card is made from a layout, not built in code
     * from a Context alone.
     */
    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
