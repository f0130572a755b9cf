/*
 * Filters incoming strings down to one key, running the callback only when a value equals that
 * key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedAction(private val key: String, private val callback: () -> Unit) :
    (String) -> Unit {
    override fun invoke(value: String) {
        if (value == key) {
            callback.invoke()
        }
    }
}
