/*
 * Hands a PendingStringAction for the same detector and value to uiExecutor rather than
 * dispatching directly.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class UiPostAction(
    val detector: ImpressionDetector,
    val value: String
) : () -> Unit {
    override fun invoke() {
        uiExecutor(PendingStringAction(detector, value))
    }
}
