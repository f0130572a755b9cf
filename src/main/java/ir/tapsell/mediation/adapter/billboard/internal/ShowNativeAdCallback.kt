package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

internal class ShowNativeAdCallback(
    private val onboardAd: BillboardOnboardAd,
    private val showInfo: BillboardNativeAdShowInfo
) : () -> Unit {
    override fun invoke() {
        // Run on the shown native ad's destroy: the game is told which ad it drew is gone.
        onboardAd.unityCommunicator.notifyDestroy(showInfo.mediationAdId, onboardAd.ad.id)
    }
}
