/*
 * Handles a load failure only from IDLE: it marks the state FAILED, hides the view on the UI
 * executor, then passes the error to onError. Later calls find a non-IDLE state and are ignored.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class OnLoadFailedAction(private val controller: WebViewController) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (controller.state == LoadState.IDLE) {
            controller.state = LoadState.FAILED
            uiExecutor(HideViewAction(controller))
            controller.onError?.invoke(error)
        }
    }
}
