/*
 * Builds and starts one animation. with picks the technique, the setters store a duration (1000 ms
 * unless set), an interpolator and a listener, and playOn asks the technique for a fresh Animator
 * on the view, applies them and starts it. Each playOn builds a new Animator, so one builder can
 * play on several views.
 */
package com.eldatix.clean.stimulate.animator;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays a technique on a view: with(technique).duration(ms).interpolate(i).listen(l).playOn(view).
 */
public class AnimatorBuilder {

    private final Techniques technique;
    private long duration = 1000;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;

    private AnimatorBuilder(Techniques technique) {
        this.technique = technique;
    }

    public static AnimatorBuilder with(Techniques technique) {
        return new AnimatorBuilder(technique);
    }

    public AnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatorBuilder interpolate(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimatorBuilder listen(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public YoYoString playOn(View target) {
        Animator animator = technique.animatorOn(target);
        animator.setDuration(duration);
        // When null, the Animator keeps its own default interpolator.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        // The handle keeps both the animator and the view so that stop can cancel one and reset
        // the other.
        return new YoYoString(animator, target);
    }

    /** A playing animation. */
    public static class YoYoString {
        private final Animator animator;
        private final View target;

        YoYoString(Animator animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        /** Stops it; reset puts the view back to its size. */
        public void stop(boolean reset) {
            // An added listener hears the cancel and then the end.
            animator.cancel();
            if (reset) {
                // Only scale is restored, which is what Pulse changes; any other property a
                // technique animates would stay where the cancel left it.
                target.setScaleX(1f);
                target.setScaleY(1f);
            }
        }
    }
}
