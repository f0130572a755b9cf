/*
 * Runs the failure callback scheduler only when the incoming string equals the stored key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedFailureAction(private val key: String, private val callback: FailureCallbackScheduler) :
    (String) -> Unit {
    override fun invoke(value: String) {
        if (value == key) {
            callback.invoke()
        }
    }
}
