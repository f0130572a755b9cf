/*
 * Removes one key's entry from the registry's size map each time it is invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdSizeRemovalAction(
    private val registry: AdSizeRegistry,
    private val key: String,
) : () -> Unit {

    override fun invoke() {
        registry.sizes.remove(key)
    }
}
