/*
 * Finishes a native ad load once the SDK has returned a banner. It records the ad with the Tapsell
 * manager, registers the state listener under requestId, and sends the banner's fields to Unity.
 * Registering under requestId is what lets the impression, click and failure tasks find this
 * listener when they are called with that id.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeBanner
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeBannerLoadedTask(
    private val adapter: LegacyNativeAdapter,
    private val adInfo: NativeAdInfo,
    private val requestId: String,
    private val listener: AdapterAdStateListener.Native,
    private val banner: TapsellNativeBanner,
) : Function0<Unit> {

    override fun invoke() {
        TapsellNativeBannerManager.recordTapsellPlusDoing(
            adapter.context,
            adInfo.zoneId,
            adInfo.adId,
        )

        // Any listener already stored under the same requestId is overwritten.
        adapter.listenerStore.listeners[requestId] = listener

        // Banner fields are copied one-to-one into the serializable content class, and null values
        // pass through unchanged.
        adapter.unityCommunicator.sendBannerContent(
            requestId,
            LegacyNativeBannerContent(
                adId = banner.adId,
                title = banner.title,
                description = banner.description,
                iconUrl = banner.iconUrl,
                callToActionText = banner.callToActionText,
                portraitImageUrl = banner.portraitImageUrl,
                landscapeImageUrl = banner.landscapeImageUrl,
            )
        )
    }

}
