/*
 * Reports a JavaScript load failure as a show failure of the element, wrapping the cause in a
 * TapsellException.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class JavascriptFailureHandler(private val element: WebviewAdElement) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        element.onShowFailure(
            TapsellException("Javascript load failure", ex)
        )
    }
}
