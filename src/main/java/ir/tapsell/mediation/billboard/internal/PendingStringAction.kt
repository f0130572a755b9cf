/*
 * Deferred call that dispatches a fixed string to the impression detector.
 */
package ir.tapsell.mediation.billboard.internal

internal class PendingStringAction(
    val detector: ImpressionDetector,
    val value: String
) : () -> Unit {
    override fun invoke() {
        detector.dispatch(value)
    }
}
