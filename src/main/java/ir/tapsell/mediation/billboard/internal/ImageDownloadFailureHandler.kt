/*
 * Handles a failed element image download by reporting a show failure on the element and clearing
 * the view's image, without passing on the thrown cause.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.core.internal.TapsellException

internal class ImageDownloadFailureHandler(
    val element: ImageElement,
    val view: ImageView
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        element.onShowFailure(TapsellException("Element image could not be downloaded."))
        view.resetImage()
    }
}
