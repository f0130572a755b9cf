/*
 * Runs the pause-scheduled-item action only when the incoming string equals the stored key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedOnEventAction(private val key: String, private val callback: PauseScheduledItemAction) :
    (String) -> Unit {
    override fun invoke(value: String) {
        if (value == key) {
            callback.invoke()
        }
    }
}
