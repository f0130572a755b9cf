/*
 * Logs at trace level that the web view closed, then invokes the bridge's close callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class WebViewClosedAction(private val jsBridge: JsBridge) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_BILLBOARD,
            LogTag.T_JAVASCRIPT,
            "Webview was closed successfully."
        )
        jsBridge.closeCallback()
    }
}
