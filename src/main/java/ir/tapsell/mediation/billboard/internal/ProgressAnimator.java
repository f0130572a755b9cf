/*
 * Each animateTo restarts one 800 ms ValueAnimator from the last animated value to the new target.
 * Every frame stores the animated value and then calls onUpdate, so the owner reads a value that
 * is already updated.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.functions.Function0;

/**
 * Animates a value from its current animated position toward the target set via
 * [animateTo], then invokes [onUpdate] on each animation frame.
 */
public final class ProgressAnimator {
  public final ValueAnimator animator;
  /**
   * Latest animated value, and the point the next animation starts from.
   */
  public float startValue;
  /**
   * Latest requested target, not the on-screen position.
   */
  public float currentValue;

  public ProgressAnimator(Function0 function0) {
    this((TimeInterpolator) (new LinearInterpolator()), function0);
  }

  public ProgressAnimator(TimeInterpolator interpolator, Function0 onUpdate) {
    interpolator.getClass();
    onUpdate.getClass();
    // animateTo sets both endpoints with setFloatValues before every start.
    ValueAnimator animator = ValueAnimator.ofFloat(1.0F);
    animator.setDuration(800L);
    animator.setInterpolator(interpolator);
    animator.addUpdateListener(value -> onAnimationUpdate(this, onUpdate, value));
    this.animator = animator;
  }

  public static final void onAnimationUpdate(
          ProgressAnimator progressAnimator,
          Function0 onUpdate,
          ValueAnimator animator) {
    progressAnimator.getClass();
    onUpdate.getClass();
    animator.getClass();
    Object value = animator.getAnimatedValue();
    value.getClass();
    progressAnimator.startValue = ((Float) value).floatValue();
    onUpdate.invoke();
  }

  public final void animateTo(float progress) {
    // A repeated target is ignored, so calling animateTo(0.5) twice does not restart the
    // animation.
    if (progress == this.currentValue) {
      return;
    }
    this.currentValue = progress;
    if (this.animator.isRunning()) {
      this.animator.cancel();
    }

    // Example: if the animation has reached 0.4 on its way to 1, animateTo(0.2) cancels it and
    // runs from 0.4 down to 0.2, with no jump.
    this.animator.setFloatValues(new float[]{this.startValue, progress});
    this.animator.start();
  }
}
