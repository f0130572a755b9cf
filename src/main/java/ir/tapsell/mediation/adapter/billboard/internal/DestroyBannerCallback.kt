/*
 * Deferred task that asks the banner adapter's show courier to destroy the banner with this id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

internal class DestroyBannerCallback(
    private val adapter: BillboardBannerAdapter,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        adapter.showCourier.destroyBannerAd(adId)
    }
}
