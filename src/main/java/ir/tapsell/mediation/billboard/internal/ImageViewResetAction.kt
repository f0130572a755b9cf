/*
 * No-argument callback that resets the wrapped ImageView's image when run.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

internal class ImageViewResetAction(
    @JvmField val imageView: ImageView
) : () -> Unit {
    override fun invoke() = imageView.resetImage()
}
