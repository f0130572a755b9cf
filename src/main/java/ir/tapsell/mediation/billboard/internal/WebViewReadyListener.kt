/*
 * Logs that the playable page is ready, then invokes the bridge's readyCallback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class WebViewReadyListener(private val bridge: ExtendedJsBridge) : () -> Unit {
override fun invoke() {
    Tlog.trace(LogTag.T_BILLBOARD, LogTag.T_JAVASCRIPT, "Webview playable is ready.")
    bridge.readyCallback.invoke()
}
}
