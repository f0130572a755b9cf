/*
 * Turns an error string reported through the JS bridge into a show failure of the element, adding
 * a fixed prefix to the message.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class ShowFailureHandler(private val element: WebviewAdElement) : (String) -> Unit {
    override fun invoke(error: String) {
        element.onShowFailure(TapsellException("Webview ad show failure: $error"))
    }
}
