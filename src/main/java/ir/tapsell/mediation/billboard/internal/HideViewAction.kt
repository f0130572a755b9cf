/*
 * Hides and redraws the controller's current view, doing nothing when the controller holds no
 * view.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class HideViewAction(private val controller: WebViewController) : () -> Unit {
    override fun invoke() {
        controller.view?.apply {
            visibility = View.GONE
            invalidate()
        }
    }
}
