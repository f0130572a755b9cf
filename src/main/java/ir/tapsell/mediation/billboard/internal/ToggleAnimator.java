/*
 * Animates a value between 1 and 0 over 400 ms each time a boolean flag flips. Every frame writes
 * the value to currentValue and then calls onUpdate, so the owner can redraw.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

/**
 * A two-state boolean animator for UI-facing state flips.
 *
 * [toggled] starts as true.
 */
public final class ToggleAnimator {

  public final ValueAnimator animator;
  public boolean toggled;
  /**
   * Starts at 1 to match toggled starting as true, so no animation is needed at first.
   */
  public float currentValue;

  public static final void onAnimationUpdate(
          ToggleAnimator toggleAnimator,
          Function0 onUpdate,
          ValueAnimator animator) {
    toggleAnimator.getClass();
    onUpdate.getClass();
    animator.getClass();
    Object value = animator.getAnimatedValue();
    value.getClass();
    toggleAnimator.currentValue = ((Float) value).floatValue();
    onUpdate.invoke();
  }

  public ToggleAnimator(Function0 onUpdate) {
    onUpdate.getClass();
    this.toggled = true;
    this.currentValue = 1.0F;
    ValueAnimator animator = ValueAnimator.ofFloat(1.0F);
    animator.setDuration(400L);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(value -> onAnimationUpdate(this, onUpdate, value));
    this.animator = animator;
  }

  public final void setToggled(boolean value) {
    // Setting the current state again is a no-op and starts nothing.
    if (this.toggled == value) {
      return;
    }

    this.toggled = value;
    float[] values;
    if (value) {
      // Each flip runs the full fixed range. For example, flipping back to true mid-fade restarts
      // at 0 and climbs to 1, rather than continuing from the current value.
      values = new float[]{0.0F, 1.0F};
    } else {
      values = new float[]{1.0F, 0.0F};
    }

    this.animator.setFloatValues(Arrays.copyOf(values, values.length));
    this.animator.start();
  }
}
