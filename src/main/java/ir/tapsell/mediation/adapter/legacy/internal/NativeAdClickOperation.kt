/*
 * Reports a click on a native ad to the Tapsell native banner manager, using the adapter's context
 * and the stored zone and ad ids.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeAdClickOperation(
    private val adapter: LegacyNativeAdapter,
    private val adInfo: NativeAdInfo,
) : Function0<Unit> {

    override fun invoke() {
        TapsellNativeBannerManager.click(
            adapter.context,
            adInfo.zoneId,
            adInfo.adId,
        )
    }

}
