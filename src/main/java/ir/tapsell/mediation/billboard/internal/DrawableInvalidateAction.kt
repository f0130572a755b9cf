/*
 * Wraps a drawable redraw request as a no-argument callback that calls invalidateSelf.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable

internal class DrawableInvalidateAction(private val drawable: Drawable) : () -> Unit {
    override fun invoke() =
        drawable.invalidateSelf()
}
