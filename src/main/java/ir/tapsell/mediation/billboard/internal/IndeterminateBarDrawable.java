/*
 * Draws an indeterminate progress bar: a rounded bar whose center sweeps across the bounds while
 * its width grows and shrinks. Two infinite ValueAnimators started in the constructor drive
 * position and width. Their update listeners only invalidate, and draw reads both animated values
 * as fractions of the bounds width. A ToggleAnimator's current value scales the bar vertically
 * about the center. setVisible passes the visibility to runWhileVisible along with both animators.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class IndeterminateBarDrawable extends Drawable {

    /**
     * Bar center as a fraction of width, from -0.1 to 1.1 over 800 ms and then restarting, so the
     * bar starts and ends partly outside the bounds.
     */
    public final ValueAnimator positionAnimator;

    public final Paint paint;

    /**
     * Its currentValue is the vertical scale used in draw, and it invalidates this drawable
     * through DrawableInvalidateAction.
     */
    public final ToggleAnimator toggleAnimator;

    /**
     * Applied to the paint on every draw, so a change shows on the next frame; it starts black.
     */
    public int color;

    public boolean started;

    /**
     * Bar width as a fraction of width, from 0.1 to 0.7 and back, taking 1000 ms each way.
     */
    public final ValueAnimator widthAnimator;

    public IndeterminateBarDrawable() {
        super();

        Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setStyle(Paint.Style.FILL);

        this.paint = defaultPaint;

        this.toggleAnimator = new ToggleAnimator(new DrawableInvalidateAction(IndeterminateBarDrawable.this));
        this.color = Color.BLACK;
        this.started = true;

        ValueAnimator translateAnimator = ValueAnimator.ofFloat(-0.1f, 1.1f);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.setRepeatMode(ValueAnimator.RESTART);
        translateAnimator.setDuration(800);
        translateAnimator.setInterpolator(new LinearInterpolator());

        translateAnimator.addUpdateListener(animation ->
                updatePosition(IndeterminateBarDrawable.this, animation));

        translateAnimator.start();

        this.positionAnimator = translateAnimator;

        ValueAnimator widthUpAnimator = ValueAnimator.ofFloat(0.1f, 0.7f);
        widthUpAnimator.setRepeatCount(ValueAnimator.INFINITE);
        widthUpAnimator.setRepeatMode(ValueAnimator.REVERSE);
        widthUpAnimator.setDuration(1000);
        widthUpAnimator.setInterpolator(new LinearInterpolator());

        widthUpAnimator.addUpdateListener(animation ->
                updateWidth(IndeterminateBarDrawable.this, animation));

        widthUpAnimator.start();

        this.widthAnimator = widthUpAnimator;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        AnimatorVisibilityKt.runWhileVisible(visible, positionAnimator, widthAnimator);
        return changed;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {

        Objects.requireNonNull(canvas, "");

        float x = 0f;

        {
            Object animatedValue = positionAnimator.getAnimatedValue();

            // If the animated value is not a Float, x stays 0.
            Float nullOrFloat = ((animatedValue instanceof Float) ? (Float) animatedValue : null);

            if (nullOrFloat != null) {
                x = nullOrFloat;
            }
        }

        float width = 0f;

        {
            Object animatedValue = widthAnimator.getAnimatedValue();

            Float nullOrFloat = ((animatedValue instanceof Float) ? (Float) animatedValue : null);

            if (nullOrFloat != null) {
                width = nullOrFloat;
            }
        }

        // Animated values are fractions of the bounds width
        x *= getBounds().width();
        // Example: with bounds 200 px wide, position 0.5 and width 0.3, x is 100 and width is 60,
        // so the bar spans 70 to 130 px.
        width *= getBounds().width();

        float scale = toggleAnimator.currentValue;

        float px = getBounds().exactCenterX();
        float py = getBounds().exactCenterY();

        {
            // Restoring to saveCount in finally keeps the vertical scale from leaking onto the
            // caller's canvas, even if drawing throws.
            int saveCount = canvas.save();

            canvas.scale(1f, scale, px, py);

            try {
                paint.setColor(color);

                // A corner radius of half the height gives fully rounded ends.
                canvas.drawRoundRect(
                        (x - width / 2),
                        getBounds().top,
                        (x + width / 2),
                        getBounds().bottom,
                        getBounds().height() / 2f,
                        getBounds().height() / 2f,
                        paint);

            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Both update listeners only request a redraw, because draw reads the current values straight
     * from the animators.
     */
    public static final void updateWidth(IndeterminateBarDrawable drawable, ValueAnimator animation) {

        Objects.requireNonNull(drawable, "");
        Objects.requireNonNull(animation, "");

        drawable.invalidateSelf();
    }

    public static final void updatePosition(IndeterminateBarDrawable drawable, ValueAnimator animation) {

        Objects.requireNonNull(drawable, "");
        Objects.requireNonNull(animation, "");

        drawable.invalidateSelf();
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
