/*
 * Builds a new anti-aliased dark gray Paint on every call.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.Paint

object ShadePaintFactory : () -> Paint {
    override fun invoke(): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            // Set after color because setting color also sets alpha; 128 of 255 is about half
            // opacity.
            alpha = 128
        }
}
