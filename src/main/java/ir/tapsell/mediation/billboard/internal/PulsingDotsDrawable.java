/*
 * Draws three dots in a row that pulse: the center dot grows while the two side dots shrink, then
 * the reverse. A single animator runs from 0 to 1 and back, 500 ms each way, writing
 * animatedFraction and invalidating. draw derives the radii and spacing from the current bounds.
 * Initial bounds are 48 dp square, and a non-zero background color is filled before the dots are
 * drawn.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class PulsingDotsDrawable extends Drawable {

    public final Paint paint;

    /**
     * Runs from 0 to 1 under the animator; at 1 the center dot is largest and the side dots are
     * smallest.
     */
    public float animatedFraction;

    /**
     * Zero skips the background fill.
     */
    public int backgroundColor;

    /**
     * The 48 dp size packed with width in the high 32 bits and height in the low 32 bits.
     */
    public final long packedSize;

    public long currentSize;

    private final ValueAnimator animator;

    public PulsingDotsDrawable() {

        {
            int initialWidth = DimensionUtils.dpToPx(48);

            int initialHeight = DimensionUtils.dpToPx(48);

            int i = DimensionUtils.zero;

            // Width in the high 32 bits, height in the low 32 bits
            this.packedSize = ((long) initialWidth << 32) | (initialHeight & 4294967295L);
        }

        this.currentSize = packedSize;

        Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setColor(Color.BLACK);

        this.paint = defaultPaint;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(500);

        animator.addUpdateListener(animation -> updateProgress(PulsingDotsDrawable.this, animation));

        animator.start();
        this.animator = animator;

        long currentSize = this.currentSize;

        // Unpacks width from the high half and height from the low half, giving initial bounds of
        // 48 by 48 dp.
        this.setBounds(0, 0, (int) (currentSize >> 32), (int) (currentSize & 4294967295L));
    }


    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        AnimatorVisibilityKt.runWhileVisible(visible, animator);
        return changed;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {

        int backgroundColor = this.backgroundColor;
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }

        // Because width/3 is at least width/4 for non-negative widths, this works out to
        // min(height, width/3)/2. Example: 144 by 144 px bounds give min(144, 48)/2 = 24.
        float baseRadius =
            Math.max(
                Math.min(getBounds().height(), (getBounds().width()/3)),
                Math.min(getBounds().height(), (getBounds().width()/4))
            )
            / 2f;

        float minRadius = baseRadius * 0.85f;
        float radiusDelta = baseRadius - minRadius;
        // Example: a base radius of 24 gives a minimum of 20.4, a delta of 3.6, and a side-dot
        // offset of 48 - 3.6 + 2 dp from the center.
        float leftRightDelta = baseRadius * 2f - radiusDelta + DimensionUtils.dpToPx(2);

        float radius = minRadius + radiusDelta * animatedFraction;
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);

        {
            canvas.save();
            // Side dots are drawn by shifting the canvas, and restore undoes the shift before the
            // next dot is drawn.
            canvas.translate(leftRightDelta, 0);
            // The inverted fraction makes the side dots shrink as the center dot grows.
            radius = minRadius + radiusDelta * (1f - animatedFraction);
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
            canvas.restore();
        }

        {
            canvas.save();
            canvas.translate(-leftRightDelta, 0);
            radius = minRadius + radiusDelta * (1f - animatedFraction);
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public static final void updateProgress(PulsingDotsDrawable drawable, ValueAnimator animation) {
        Objects.requireNonNull(drawable, "");

        Objects.requireNonNull(animation, "");

        Object animatedValue = animation.getAnimatedValue();
        Objects.requireNonNull(animatedValue, "");

        // Unboxes the Float produced by ofFloat; a null value has already thrown on the line
        // above.
        @SuppressWarnings("UnnecessaryUnboxing") float animValue =  ((float) animatedValue);
        drawable.animatedFraction = animValue;

        drawable.invalidateSelf();
    }

}
