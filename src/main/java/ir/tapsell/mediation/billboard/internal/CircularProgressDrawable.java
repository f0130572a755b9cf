package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class CircularProgressDrawable extends Drawable {
    public boolean filled;
    public final Paint paint;
    public float progress;
    public int secondaryColor;
    public int color;
    public boolean enabled = true;
    public final RectF arcBounds = new RectF();
    public final float strokeWidth;
    public final ToggleAnimator toggleAnimator = new ToggleAnimator(new DrawableInvalidateAction(this));
    public final ProgressAnimator sweepAnimator = new ProgressAnimator(new AccelerateDecelerateInterpolator(), new DrawableInvalidateAction(this));

    @Override
    public final void draw(Canvas canvas) {
        float cx = this.getBounds().exactCenterX();
        float cy = this.getBounds().exactCenterY();
        this.arcBounds.set(cx, cy, cx, cy);
        float radius = Math.min(this.getBounds().width(), this.getBounds().height()) / (float)'\u0002';
        this.arcBounds.inset(-radius, -radius);
        this.arcBounds.inset(this.strokeWidth / (float)'\u0002', this.strokeWidth / (float)'\u0002');
        this.paint.setStyle(this.filled?Style.FILL_AND_STROKE:Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth * this.toggleAnimator.currentValue);
        float startAngle = -90.0F;
        int marker = DimensionUtils.zero;
        float sweep = this.sweepAnimator.startValue * 360.0F;
        int restore1 = canvas.save();
        canvas.rotate(startAngle, cx, cy);

        try {
            float s = this.filled?this.toggleAnimator.currentValue:1.0F;
            int restore2 = canvas.save();
            canvas.scale(s, s, cx, cy);

            try {
                boolean noDraw = !this.filled && this.paint.getStrokeWidth() == 0.0F;
                if(!noDraw) {
                    this.paint.setColor(this.color);
                    canvas.drawArc(this.arcBounds, 0.0F, 0.0F + sweep, this.filled, this.paint);
                }

                if(this.secondaryColor != 0 && !noDraw) {
                    this.paint.setColor(this.secondaryColor);
                    // keeps a gap of half the stroke between both arcs when only stroked
                    float gap = this.filled?0.0F:this.strokeWidth / (float)'\u0002';
                    canvas.drawArc(this.arcBounds, sweep + gap, '\u0168' - sweep - gap * (float)'\u0002', this.filled, this.paint);
                }
            } finally {
                canvas.restoreToCount(restore2);
            }
        } finally {
            canvas.restoreToCount(restore1);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return -1;
    }

    public CircularProgressDrawable() {
        int marker = DimensionUtils.zero;
        this.strokeWidth = Resources.getSystem().getDisplayMetrics().density * 4.0F;
        this.paint = new Paint(1);
        this.color = -16777216;
        this.paint.setColor(this.color);
        this.paint.setStyle(Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeCap(Cap.ROUND);
    }
}
