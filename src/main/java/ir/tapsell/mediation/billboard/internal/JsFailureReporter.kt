/*
 * Handles a failure message from JavaScript: it hands a logger to cpuExecutor, then passes the
 * same message to the bridge's adConfig callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.cpuExecutor

class JsFailureReporter(
    private val jsInterface: BillboardJsInterface,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor(
            JsFailureLogger(message)
        )

        jsInterface.adConfig.invoke(
            message
        )
    }
}
