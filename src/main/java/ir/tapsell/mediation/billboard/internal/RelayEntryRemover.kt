package ir.tapsell.mediation.billboard.internal

/**
 * Removes the relay registered under the key [info].
 *
 * @param notifier progress notifier managing relay state
 */
internal class RelayEntryRemover(
    val notifier: ProgressNotifier
) : (String) -> Unit {

    /**
     * Removing an absent key has no effect, so repeated removal is allowed.
     */
    override fun invoke(info: String) {
        notifier.relays.remove(info)
    }
}
