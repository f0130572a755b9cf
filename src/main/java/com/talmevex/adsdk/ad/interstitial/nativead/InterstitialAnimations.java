/*
 * Builds and starts short view animations for the interstitial: a 200 ms fade in, a 200 ms fade
 * out that then hides the view, and a 300 ms combined fade and scale. Each method makes a new
 * animation and starts it on the given view at once, replacing any animation already set on that
 * view. Interpolators come from a shared lookup by index.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.base.common.utils.AnimationInterpolators;

/**
 * @name InterstitialAnimations
 * @implNote 插屏广告动画工具类
 */
public final class InterstitialAnimations {

    /**
     * 执行淡入动画
     * 
     * @param targetView 目标视图
     */
    public static void fadeIn(@NonNull View targetView) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.setInterpolator(AnimationInterpolators.get(2));
        // Fill-after keeps the end state of the animation applied once it finishes, instead of
        // letting the view snap back to how it was drawn before.
        fadeIn.setFillAfter(true);
        targetView.startAnimation(fadeIn);
    }

    /**
     * 执行淡出动画，结束后隐藏视图
     * 
     * @param targetView 目标视图
     */
    public static void fadeOut(@NonNull View targetView) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setInterpolator(AnimationInterpolators.get(1));
        // Fill-after holds the view at alpha 0 between the last frame and the listener, so it does
        // not flash back to opaque.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new AnimationInterpolators.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding with GONE and setting the real alpha to 0 keeps the view hidden after the
                // animation is gone. A caller that shows it again must restore both visibility and
                // alpha.
                targetView.setVisibility(View.GONE);
                targetView.setAlpha(0f);
            }
        });
        targetView.startAnimation(fadeOut);
    }

    /**
     * 执行放大淡入动画
     * 
     * @param targetView 目标视图
     */
    public static void zoomIn(@NonNull View targetView) {
        // Passing true makes the set apply its own interpolator to its child animations.
        AnimationSet animationSet = new AnimationSet(true);
        // 淡入动画
        Interpolator fadeInInterpolator = AnimationInterpolators.get(2);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.setInterpolator(fadeInInterpolator);
        animationSet.addAnimation(fadeIn);

        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        fadeIn.setInterpolator(fadeInInterpolator);
        animationSet.addAnimation(scaleAnimation);

        targetView.startAnimation(animationSet);
    }
}
