package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

internal class ShowNativeAdCallback(
    private val onboardAd: BillboardOnboardAd,
    private val showInfo: BillboardNativeAdShowInfo
) : () -> Unit {
    override fun invoke() {
        // Shows under the zone from the stored show info and the onboard ad's own id.
        onboardAd.unityCommunicator.notifyDestroy(showInfo.mediationAdId, onboardAd.ad.id)
    }
}
