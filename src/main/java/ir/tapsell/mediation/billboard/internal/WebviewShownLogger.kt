/*
 * Stateless singleton that writes a trace log under the billboard and JavaScript tags once a
 * webview ad reports it was shown.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

object WebviewShownLogger : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_BILLBOARD,
            LogTag.T_JAVASCRIPT,
            "Webview ad was shown successfully."
        )
    }
}
