/*
 * Wraps an icon loaded by name through loadIconDrawable and sizes itself to the icon's intrinsic
 * size. It fills an optional background color before drawing the icon. Bounds changes are
 * forwarded to the inner drawable, so the icon is stretched to match this drawable's bounds.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class WrappedDrawable extends Drawable {

    public final Drawable drawable;

    public int backgroundColor;

    public final long packedSize;

    public WrappedDrawable(Context context, String resource) {

        {
            Objects.requireNonNull(context, "");
            Objects.requireNonNull(resource, "");

            Drawable drawableFromResources = IconDrawablesKt.loadIconDrawable(context, resource);

            drawableFromResources.setBounds(0, 0,
                    drawableFromResources.getIntrinsicWidth(),
                    drawableFromResources.getIntrinsicHeight());

            int intrinsicWidth = drawableFromResources.getIntrinsicWidth();

            int intrinsicHeight = drawableFromResources.getIntrinsicHeight();

            int i = DimensionUtils.zero;

            // Width in the high 32 bits, height in the low 32 bits
            this.packedSize = ((long) intrinsicWidth << 32) | (intrinsicHeight & 4294967295L);
            this.drawable = drawableFromResources;
        }

        // Example: a 24 by 24 px icon packs as (24 << 32) | 24 and unpacks back to bounds of 24 by
        // 24. This call also triggers onBoundsChange, which is safe because drawable is already
        // assigned.
        this.setBounds(0, 0, (int) (this.packedSize >> 32), (int) (this.packedSize & 4294967295L));
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Without this, the icon would keep its intrinsic bounds after this drawable is resized.
        this.drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Objects.requireNonNull(canvas, "");

        int backgroundColor = this.backgroundColor;

        // Zero means no background fill, so only the icon is drawn.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }

        this.drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

}
