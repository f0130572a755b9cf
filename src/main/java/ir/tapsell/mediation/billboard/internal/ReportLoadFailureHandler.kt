/*
 * Reports a JavaScript load failure to the web view element as a show failure, with the received
 * error as the cause of a TapsellException.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class ReportLoadFailureHandler(private val element: WebViewElement) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        element.onShowFailure(TapsellException("Javascript load failure", error))
    }
}
