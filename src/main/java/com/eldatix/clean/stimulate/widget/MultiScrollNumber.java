/*
 * Shows an integer in a TextView that counts from a start value to an end value over 800 ms,
 * keeping one animator at a time and rewriting the text on each frame.
 */
package com.eldatix.clean.stimulate.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts from one value up (or down) to another.
 */
public class MultiScrollNumber extends TextView {

    private ValueAnimator animator;

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int from, int to) {
        // Cancelling the running count first keeps two animators from writing the text at once
        // when setNumber is called again mid-count.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        setText(String.valueOf(from));
        animator.start();
    }
}
