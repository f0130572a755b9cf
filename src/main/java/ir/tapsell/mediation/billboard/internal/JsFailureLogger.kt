/*
 * Logs a failure message sent from the page's JavaScript as an error under both the billboard and
 * JavaScript tags. JsFailureReporter runs it through cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class JsFailureLogger(private val message: String) : () -> Unit {
    override fun invoke() {
        Tlog.error(
            LogTag.T_BILLBOARD,
            LogTag.T_JAVASCRIPT,
            "Failure called from JS.",
            "Message" to message
        )
    }
}
