/*
 * Drops the listener stored under an id from the owner's listener map.
 */
package ir.tapsell.mediation.billboard.internal

internal class BackButtonListenerRemover(
    private val owner: BackButtonClickListener
) : Function1<String, Unit> {

    override fun invoke(id: String) {
        owner.listeners.remove(id)
    }
}
