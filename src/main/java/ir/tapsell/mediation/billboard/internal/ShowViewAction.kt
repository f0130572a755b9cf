/*
 * Makes the controller's current view visible and redraws it, then adds the controller's view to
 * the given layout.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View
import android.widget.FrameLayout

internal class ShowViewAction(
    private val controller: WebViewController,
    private val layout: FrameLayout
) : () -> Unit {
    override fun invoke() {
        controller.view?.apply {
            visibility = View.VISIBLE
            invalidate()
        }
        layout.addView(controller.view)
    }
}
