/*
 * Paints an inner drawable centred in this one's bounds without resizing it. Invalidations and
 * frame scheduling flow up from the inner drawable through this wrapper's own callback. Alpha,
 * color filter and visibility flow down to the inner drawable.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A loading placeholder drawn over a view's content, at its own size in the middle of the view;
 * it redraws whenever the placeholder animates.
 */
internal class PlaceholderForeground(private val drawable: Drawable) : Drawable(), Drawable.Callback {
    init {
        drawable.callback = this
    }

    override fun draw(canvas: Canvas) {
        val inner = drawable.bounds
        canvas.save()
        // Translates by the gap between the centres: outer bounds 0,0,200,100 and inner bounds
        // 0,0,40,40 give a shift of 80, 30. The inner bounds are never set here.
        canvas.translate(bounds.exactCenterX() - inner.exactCenterX(), bounds.exactCenterY() - inner.exactCenterY())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The returned flag is only this wrapper's change.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean =
        super.setVisible(visible, restart).also { drawable.setVisible(visible, restart) }

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
