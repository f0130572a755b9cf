/*
 * Turns a list of Animation descriptions into Android property animators on one View and starts
 * them all at once. animate walks the list and maps each Rotation, Scale, Translation or Fade to
 * one ObjectAnimator for each of its non-empty value lists. It hands every animator to
 * applyConfig, which copies the duration, repeat settings and an interpolator from that element's
 * config. Pivot points are written straight onto the view, so every animator started by one call
 * shares them. When nothing usable is found, a warning is logged and no animation starts.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import support.KotlinDefaultThrower;

import ir.tapsell.mediation.billboard.LogTag;
import ir.tapsell.mediation.billboard.internal.AnimatedProperty;
import ir.tapsell.mediation.billboard.internal.AnimationInterpolator;
import ir.tapsell.mediation.billboard.internal.RepeatMode;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Builds the property animators described by a list of animations and plays them together.
 */
public abstract class AnimatorBuilder {

    /**
     * Elements whose type matches none of the four branches are ignored, and an empty value list
     * adds no animator. The X and Y animators of one Scale or Translation are both configured from
     * that element's single config, so they share duration, repeats and interpolator.
     */
    public static final void animate(View view, List animations) {
        ArrayList animators = new ArrayList();
        Iterator iterator = animations.iterator();
        while (iterator.hasNext()) {
            Animation animation = (Animation) iterator.next();
            if (animation instanceof Animation.Rotation) {
                // The pivot is a fraction of the current size: with width 200 and pivotX 0.5 it
                // lands at x = 100. getWidth and getHeight are 0 before layout, which puts the
                // pivot at the top-left corner. Because the pivot belongs to the view, a later
                // Rotation or Scale in the list overrides it for every animator.
                view.setPivotX(view.getWidth() * ((Animation.Rotation) animation).pivotX);
                view.setPivotY(view.getHeight() * ((Animation.Rotation) animation).pivotY);
                Collection values = ((Animation.Rotation) animation).values;
                // An empty list is turned into null so the single null check below skips it; every
                // branch repeats this pattern.
                values = values.isEmpty() ? null : values;
                if (values != null) {
                    String property = AnimatedProperty.ROTATION.getValue();
                    float[] floats = CollectionsKt.toFloatArray(values);
                    // The values become keyframes of the property; with only one value,
                    // ObjectAnimator starts from the property's current value and animates to it.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, Arrays.copyOf(floats, floats.length));
                    applyConfig(objectAnimator, ((Animation.Rotation) animation).config);
                    animators.add(objectAnimator);
                }
            } else if (animation instanceof Animation.Scale) {
                // Same fraction-of-size pivot as for Rotation, and it applies to both scale
                // animators below.
                view.setPivotX(view.getWidth() * ((Animation.Scale) animation).pivotX);
                view.setPivotY(view.getHeight() * ((Animation.Scale) animation).pivotY);
                Collection valuesOfX = ((Animation.Scale) animation).valuesOfX;
                valuesOfX = valuesOfX.isEmpty() ? null : valuesOfX;
                if (valuesOfX != null) {
                    String property = AnimatedProperty.SCALE_X.getValue();
                    float[] floats = CollectionsKt.toFloatArray(valuesOfX);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, Arrays.copyOf(floats, floats.length));
                    applyConfig(objectAnimator, ((Animation.Scale) animation).config);
                    animators.add(objectAnimator);
                }
                Collection valuesOfY = ((Animation.Scale) animation).valuesOfY;
                valuesOfY = valuesOfY.isEmpty() ? null : valuesOfY;
                if (valuesOfY != null) {
                    String property = AnimatedProperty.SCALE_Y.getValue();
                    float[] floats = CollectionsKt.toFloatArray(valuesOfY);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, Arrays.copyOf(floats, floats.length));
                    applyConfig(objectAnimator, ((Animation.Scale) animation).config);
                    animators.add(objectAnimator);
                }
            } else if (animation instanceof Animation.Translation) {
                // Translation values are passed through as given, not scaled by the view's size as
                // the pivots are, and no pivot is touched.
                Collection valuesOfX = ((Animation.Translation) animation).valuesOfX;
                valuesOfX = valuesOfX.isEmpty() ? null : valuesOfX;
                if (valuesOfX != null) {
                    String property = AnimatedProperty.TRANSLATION_X.getValue();
                    float[] floats = CollectionsKt.toFloatArray(valuesOfX);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, Arrays.copyOf(floats, floats.length));
                    applyConfig(objectAnimator, ((Animation.Translation) animation).config);
                    animators.add(objectAnimator);
                }
                Collection valuesOfY = ((Animation.Translation) animation).valuesOfY;
                valuesOfY = valuesOfY.isEmpty() ? null : valuesOfY;
                if (valuesOfY != null) {
                    String property = AnimatedProperty.TRANSLATION_Y.getValue();
                    float[] floats = CollectionsKt.toFloatArray(valuesOfY);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, Arrays.copyOf(floats, floats.length));
                    applyConfig(objectAnimator, ((Animation.Translation) animation).config);
                    animators.add(objectAnimator);
                }
            } else if (animation instanceof Animation.Fade) {
                // Fade sets no pivot and feeds its values unchanged to the ALPHA property.
                Collection values = ((Animation.Fade) animation).values;
                values = values.isEmpty() ? null : values;
                if (values != null) {
                    String property = AnimatedProperty.ALPHA.getValue();
                    float[] floats = CollectionsKt.toFloatArray(values);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, Arrays.copyOf(floats, floats.length));
                    applyConfig(objectAnimator, ((Animation.Fade) animation).config);
                    animators.add(objectAnimator);
                }
            }
        }
        // Reached when the list is empty, every element had empty value lists, or no element
        // matched a branch; returning here means no AnimatorSet is created.
        if (animators.isEmpty()) {
            TapsellLogger tlog = Tlog.INSTANCE;
            LogTag logTag = LogTag.INSTANCE;
            tlog.warn_L5T3pkA(logTag.getT_BILLBOARD_cs9civ0(), logTag.getT_ANIMATOR_cs9civ0$billboard_release(), "No valid animators found for the given animations.");
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts every animator at the same moment, but each keeps its own duration
        // and repeat settings, so they can finish at different times.
        animatorSet.playTogether(CollectionsKt.toList(animators));
        animatorSet.start();
    }

    /**
     * The repeat count is set before the mode switch so that the INFINITE case can overwrite it.
     * Switching on a null repeatMode or interpolator throws NullPointerException, so both config
     * fields must be set.
     */
    public static final void applyConfig(ObjectAnimator objectAnimator, AnimationConfig config) {
        objectAnimator.setDuration(config.duration.getTime());
        objectAnimator.setRepeatCount(config.repeatCount);
        RepeatMode repeatMode = config.repeatMode;
        switch (repeatMode) {
            case RESTART:
                objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                break;
            // Example: repeatCount 3 with REVERSE plays four runs, going forward, back, forward
            // and back.
            case REVERSE:
                objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                break;
            // INFINITE only replaces the repeat count and never calls setRepeatMode, so the
            // animator keeps its default repeat mode.
            case INFINITE:
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                break;
            default:
                KotlinDefaultThrower.fail();
                return;
        }
        AnimationInterpolator interpolator = config.interpolator;
        BaseInterpolator baseInterpolator;
        // Each case builds a new interpolator with the platform's default parameters, so no
        // instance is shared between animators.
        switch (interpolator) {
            case LINEAR:
                baseInterpolator = new LinearInterpolator();
                break;
            case ACCELERATE:
                baseInterpolator = new AccelerateInterpolator();
                break;
            case DECELERATE:
                baseInterpolator = new DecelerateInterpolator();
                break;
            case ACCELERATE_DECELERATE:
                baseInterpolator = new AccelerateDecelerateInterpolator();
                break;
            case ANTICIPATE:
                baseInterpolator = new AnticipateInterpolator();
                break;
            case OVERSHOOT:
                baseInterpolator = new OvershootInterpolator();
                break;
            case ANTICIPATE_OVERSHOOT:
                baseInterpolator = new AnticipateOvershootInterpolator();
                break;
            case BOUNCE:
                baseInterpolator = new BounceInterpolator();
                break;
            case CYCLE:
                // A single cycle makes the fraction follow one sine wave: it rises to 1, falls to
                // -1 and ends at 0. With values 0 and 90 the rotation swings to 90, back through 0
                // to -90, and returns to 0.
                baseInterpolator = new CycleInterpolator(1.0f);
                break;
            default:
                KotlinDefaultThrower.fail();
                return;
        }
        objectAnimator.setInterpolator(baseInterpolator);
    }
}
