package com.eldatix.clean.stimulate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The floating coin of the home page, whose payout FloatCoinDialog offers to double.
 */
public class FloatCoin extends ImageView {

    public FloatCoin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
