package ir.tapsell.mediation.billboard.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;

public final class LinearProgressDrawable extends Drawable {
    public final Paint paint;
    public final ToggleAnimator toggleAnimator = new ToggleAnimator(new DrawableInvalidateAction(this));
    public float progress;
    public final ProgressAnimator progressAnimator = new ProgressAnimator(new DrawableInvalidateAction(this));
    public int progressColor;
    public int trackColor;
    public boolean visible = true;

    @Override
    public final void draw(Canvas canvas) {
        float scale = this.toggleAnimator.currentValue;
        float cx = this.getBounds().exactCenterX();
        float cy = this.getBounds().exactCenterY();
        int restoreCount = canvas.save();
        canvas.scale(1.0F, scale, cx, cy);

        try {
            this.paint.setColor(this.trackColor);
            canvas.drawRoundRect(this.getBounds().left, this.getBounds().top, this.getBounds().right, this.getBounds().bottom, this.getBounds().height() / (float)'\u0002', this.getBounds().height() / (float)'\u0002', this.paint);
            this.paint.setColor(this.progressColor);
            canvas.drawRoundRect(this.getBounds().left, this.getBounds().top, this.getBounds().width() * this.progressAnimator.startValue, this.getBounds().bottom, this.getBounds().height() / (float)'\u0002', this.getBounds().height() / (float)'\u0002', this.paint);
        } finally {
            canvas.restoreToCount(restoreCount);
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

    public LinearProgressDrawable() {
        this.paint = new Paint(1);
        this.progressColor = -16777216;
        this.trackColor = -256;
        this.paint.setStyle(Style.FILL);
    }
}
