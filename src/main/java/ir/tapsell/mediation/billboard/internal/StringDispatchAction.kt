/*
 * Adapts the impression detector's dispatch as a one-argument string callback.
 */
package ir.tapsell.mediation.billboard.internal

internal class StringDispatchAction(
    val detector: ImpressionDetector
) : (String) -> Unit {
    override fun invoke(request: String) = detector.dispatch(request)
}
