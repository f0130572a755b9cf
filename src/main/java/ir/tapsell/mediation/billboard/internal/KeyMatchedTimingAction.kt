/*
 * Runs the timing callback only when the incoming string equals the stored key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedTimingAction(private val key: String, private val callback: () -> Unit) :
    (String) -> Unit {
    override fun invoke(value: String) {
        if (value == key) {
            callback.invoke()
        }
    }
}
