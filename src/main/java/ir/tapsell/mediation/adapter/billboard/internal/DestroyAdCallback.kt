/*
 * Deferred task that asks the native adapter's state notifier to trigger destroy for one ad id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

internal class DestroyAdCallback(
    private val adapter: BillboardNativeAdapter,
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        adapter.dependencies.stateNotifier.triggerDestroy(adId)
    }
}
