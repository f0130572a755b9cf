package com.talmevex.adsdk.base.common.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Maps an interpolator kind to a new framework interpolator. It also offers a listener base for
 * code that only reacts to an animation's end.
 */
public final class AnimationInterpolators {
    /**
     * 1 accelerates (fading out), 2 decelerates (fading in); any other kind is linear.
     */
    public static Interpolator get(int kind) {
        // A new instance is made on each call; kind 0 or kind 3 both fall to the default and get a
        // LinearInterpolator.
        switch (kind) {
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    /**
     * A listener that only needs the end of an animation.
     */
    public abstract static class AnimationEndListener implements Animation.AnimationListener {
        /**
         * The start and repeat callbacks are empty, so a subclass has to implement only
         * onAnimationEnd.
         */
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
