/*
 * Removes the entry for the given key from the notifier's listeners collection.
 */
package ir.tapsell.mediation.billboard.internal

internal class RemoveCacheKeyAction(
    private val notifier: OrientationChangeNotifier
) : (String) -> Unit {
    override fun invoke(key: String) {
        notifier.listeners.remove(key)
    }
}
