/*
 * Logs a successful web-view close under the billboard and JavaScript tags, then runs the bridge's
 * closeCallback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class WebViewCloseListener(private val bridge: ExtendedJsBridge) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_BILLBOARD,
            LogTag.T_JAVASCRIPT,
            "Webview was closed successfully."
        )
        bridge.closeCallback()
    }
}
