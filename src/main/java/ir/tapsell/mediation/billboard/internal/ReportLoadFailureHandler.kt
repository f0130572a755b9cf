package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Wraps the error in a TapsellException, keeping the original as its cause.
 */
class ReportLoadFailureHandler(private val element: AdElement) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        element.reportLoadFailure(TapsellException("Javascript load failure", error))
    }
}
