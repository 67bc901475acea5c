/*
 * Each constant builds a new Animator for a given view on request, and AnimatorBuilder sets its
 * duration and starts it.
 */
package com.eldatix.clean.stimulate.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The animations AnimatorBuilder plays.
 */
public enum Techniques {
    /** Grows the view a little and back. */
    Pulse {
        @Override
        Animator animatorOn(View target) {
            AnimatorSet set = new AnimatorSet();
            // Both axes go 1 to 1.1 and back together, over the builder's duration.
            set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f),
                    ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f));
            return set;
        }
    };

    /**
     * Package-private, so only this package builds the animators.
     */
    abstract Animator animatorOn(View target);
}
