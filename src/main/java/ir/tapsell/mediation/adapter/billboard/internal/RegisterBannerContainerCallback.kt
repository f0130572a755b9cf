/*
 * Deferred task that stores the given banner container in the adapter's bannerContainers under the
 * ad id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class RegisterBannerContainerCallback(
    private val adapter: BillboardBannerAdapter,
    private val adId: String,
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        adapter.bannerContainers[adId] = container
    }
}
