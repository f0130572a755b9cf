/*
 * Invoked as a no-argument function, it asks the show courier to place the banner in the
 * container, then either wires up the listener and container or reports the ad as missing.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

class BannerShowAction(
    private val adapter: BillboardBannerAdapter,
    private val adId: String,
    private val container: BannerContainer,
    private val listener: AdapterAdStateListener.Banner,
    private val mediationAdId: String,
) : () -> Unit {

    override fun invoke() {
        if (adapter.showCourier.showBannerAd(adId, container)) {
            // Binding runs synchronously here, while container registration and the not-found
            // callback are queued on the cpu executor.
            adapter.stateBinder.bind(adId, listener)
            cpuExecutor(RegisterBannerContainerCallback(adapter, mediationAdId, container))
        } else cpuExecutor(BannerNotFoundCallback(listener))
    }
}
