/*
 * Draws a spinning arc loader. Two endlessly repeating ValueAnimators, started in the constructor,
 * write startAngle and sweepAngle through the static update methods, and each write invalidates.
 * draw reads both angles, scales the stroke by toggleAnimator.currentValue and paints an open arc
 * inset within the largest centred square of the bounds. setVisible passes the new visibility and
 * both animators to runWhileVisible.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A spinning arc. The start angle rotates 0-360 each second, and the sweep grows from 20 to 300
 * degrees over 1.8 s. The stroke thickness follows toggleAnimator.
 */
public final class SpinningArcDrawable extends Drawable {

    /**
     * Reused by every draw, which overwrites its stroke width each frame, so the width set in the
     * constructor is only a starting value.
     */
    public final Paint paint;

    public final ToggleAnimator toggleAnimator;

    public int color;

    public boolean started;

    public float startAngle;

    public float sweepAngle;

    /**
     * Full thickness in pixels; draw multiplies it by toggleAnimator.currentValue, so 0.5 with an
     * 8 px base paints a 4 px stroke.
     */
    public final float strokeWidth;

    /**
     * Zero, the default, skips the fill; any other value floods the canvas's whole clip area, not
     * just these bounds, beneath the arc.
     */
    public int backgroundColor;

    /**
     * Fixed at 36dp square, packed as width high and height low.
     */
    public final long packedSize;

    /**
     * Same packing as packedSize; the constructor unpacks it into the initial bounds.
     */
    public long currentSize;

    private final ValueAnimator spinAnimator;

    private final ValueAnimator sweepAnimator;

    public SpinningArcDrawable() {
        super();

        this.toggleAnimator = new ToggleAnimator(new DrawableInvalidateAction(SpinningArcDrawable.this));
        this.color = Color.BLACK;
        this.started = true;

        {
            int initialWidth = DimensionUtils.dpToPx(36);

            // This height is masked to its low 32 bits before the OR so a negative int cannot
            // sign-extend over the width; widths and heights of 72 pack as 72 × 2^32 + 72.
            int initialHeight = DimensionUtils.dpToPx(36);

            int i = DimensionUtils.zero;

            // Width in the high 32 bits, height in the low 32 bits
            this.packedSize = ((long) initialWidth << 32) | (initialHeight & 4294967295L);
        }

        this.currentSize = packedSize;

        Resources resources = Resources.getSystem();
        // The stroke is 4dp taken from system display metrics, not the view's context. For
        // example, density 2.0 gives 8 px.
        float density = resources.getDisplayMetrics().density * 4f;

        this.strokeWidth = density;

        // Round caps extend each end of the arc by half the stroke width beyond the swept angle.
        Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setColor(Color.BLACK);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeWidth(density);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);

        this.paint = defaultPaint;

        // The linear interpolator keeps rotation speed constant. RESTART jumps from 360 to 0,
        // which looks seamless.
        ValueAnimator spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        // At 1000 ms per turn the start angle moves 0.36 degrees per millisecond, about 6 degrees
        // per 60 fps frame.
        spinAnimator.setDuration(1000);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(animation -> updateStart(SpinningArcDrawable.this, animation));
        // Started here, before any setVisible call, so animation begins at construction.
        spinAnimator.start();
        this.spinAnimator = spinAnimator;

        // Uses the default, non-linear interpolator. On each restart the sweep snaps from 300 back
        // to 20 degrees.
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(20f, 300f);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Against the 1000 ms spin, this 1800 ms cycle drifts and realigns every 9 s, the least
        // common multiple of the two durations.
        sweepAnimator.setDuration(1800);
        sweepAnimator.addUpdateListener(animation -> updateSweep(SpinningArcDrawable.this, animation));
        sweepAnimator.start();
        this.sweepAnimator = sweepAnimator;

        // The arithmetic shift brings the width down and the mask isolates the height, so the
        // first bounds run from 0,0 to the packed size.
        long currentSize = this.currentSize;

        // setBounds triggers onBoundsChange, which requests a redraw.
        this.setBounds(0, 0, (int) (currentSize >> 32), (int) (currentSize & 4294967295L));
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * The returned flag is Drawable's own visibility change; the animators do not affect it.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        AnimatorVisibilityKt.runWhileVisible(visible, spinAnimator, sweepAnimator);
        return changed;
    }

    /**
     * Caches nothing: draw reads getBounds every time, so a bounds change needs only the
     * invalidate.
     */
    @Override
    public void onBoundsChange(@NotNull Rect bounds) {

        Objects.requireNonNull(bounds, "");

        this.invalidateSelf();
    }

    @Override
    public void draw(@NotNull Canvas canvas) {

        Objects.requireNonNull(canvas, "");

        int backgroundColor = this.backgroundColor;

        // Only exact zero skips drawColor; a transparent but nonzero color still reaches it and,
        // with the default blend mode, changes nothing visible.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }

        // Integer half of the shorter side. For example, 100x60 bounds give 30.
        int radius = Math.min((getBounds().width()), (getBounds().height())) / 2;

        // A toggle value of 0 makes the stroke 0, and the check below then skips drawing entirely.
        paint.setStrokeWidth(strokeWidth * toggleAnimator.currentValue);

        if (paint.getStrokeWidth() > 0f) {

            // Inset the arc by half the stroke so it stays inside the bounds
            float left = getBounds().centerX() - radius + paint.getStrokeWidth() / 2;
            float top = getBounds().centerY() - radius + paint.getStrokeWidth() / 2;
            float right = (getBounds().centerX() + radius) - paint.getStrokeWidth() / 2;
            float bottom = (getBounds().centerY() + radius) - paint.getStrokeWidth() / 2;

            // For example, 96x96 bounds with an 8 px stroke give the rect (4, 4, 92, 92).
            RectF rectF = new RectF(left, top, right, bottom);
            // With useCenter false, this draws an open arc rather than a pie slice. Angles are in
            // degrees, clockwise from 3 o'clock.
            canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Stores the new sweep and redraws. The cast relies on ofFloat producing Float values.
     */
    public static final void updateSweep(SpinningArcDrawable drawable, ValueAnimator animation) {

        Objects.requireNonNull(drawable, "");
        Objects.requireNonNull(animation, "");

        Object animatedValue = animation.getAnimatedValue();
        Objects.requireNonNull(animatedValue, "");

        @SuppressWarnings("UnnecessaryUnboxing") float sweepAngle = ((float) animatedValue);
        drawable.sweepAngle = sweepAngle;

        // With no callback attached, invalidateSelf does nothing, so updates before attachment
        // only change the field.
        drawable.invalidateSelf();
    }

    /**
     * Stores the new start angle and redraws. Both animators invalidate, so one frame can redraw
     * twice.
     */
    public static final void updateStart(SpinningArcDrawable drawable, ValueAnimator animation) {

        Objects.requireNonNull(drawable, "");
        Objects.requireNonNull(animation, "");

        Object animatedValue = animation.getAnimatedValue();
        Objects.requireNonNull(animatedValue, "");

        @SuppressWarnings("UnnecessaryUnboxing") float startAngle = ((float) animatedValue);
        drawable.startAngle = startAngle;

        drawable.invalidateSelf();
    }
}
