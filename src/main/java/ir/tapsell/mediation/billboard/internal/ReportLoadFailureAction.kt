/*
 * Reports a JavaScript load failure to the frame view as a show failure, with the received error
 * as the cause of a TapsellException.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

class ReportLoadFailureAction(private val frameView: FrameViewElement) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        frameView.onShowFailure(
            TapsellException("Javascript load failure", error)
        )
    }
}
