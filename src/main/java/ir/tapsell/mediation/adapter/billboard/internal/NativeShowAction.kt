/*
 * Shows one loaded billboard native ad in the app's NativeAdView when it is invoked as a
 * no-argument function. It looks the ad up by adId, records the ad's text and image content,
 * registers the ad with the view's container, fires show-init and binds the listener. It then
 * queues the container's registration on the CPU executor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * zoneId is stored as mediationAdId and passed on to RegisterNativeContainerCallback. adId keys
 * the lookup, the registration, show-init and the listener binding, while contents is keyed by the
 * ad's own id.
 */
internal class NativeShowAction(
    private val adapter: BillboardNativeAdapter,
    private val zoneId: String,
    private val adId: String,
    private val view: NativeAdView,
    private val listener: AdapterAdStateListener.Native
) : () -> Unit {
    /**
     * Only the first element with a tag is checked. For example, if the first NATIVE_AD_LOGO
     * element is not an ImageElement, iconUrl is null even when a later element with that tag is
     * an image.
     */
    override fun invoke() {
        adapter.dependencies.let { dependencies ->
            val container = view.container
            // With no ad from the factory, nothing is registered and the listener gets a not-found
            // failure.
            dependencies.availableAdsHolder.getAd(adId)?.let { ad ->
                // Native content is read from the tagged elements of the first page
                dependencies.adRegistry.apply {
                    // Each field takes the first element with its tag. Title, description and CTA
                    // must be ButtonElements and logo and media ImageElements; otherwise that
                    // field is null. With no first page no content entry is stored, yet the ad is
                    // still registered below.
                    ad.pages.firstOrNull()
                        ?.elements
                        ?.let { elements ->
                            contents[ad.id] = BillboardNativeAdShowInfo(
                                mediationAdId = zoneId,
                                content = BillboardNativeAdContent(
                                    adId = ad.id,
                                    title = NativeAdContentBuilder.findButton(tag = "NATIVE_AD_TITLE", elements)
                                        ?.text,
                                    description = NativeAdContentBuilder.findButton(tag = "NATIVE_AD_DESCRIPTION", elements)
                                        ?.text,
                                    iconUrl = elements
                                        .firstOrNull { it.tag == "NATIVE_AD_LOGO" }
                                        ?.let { it as? ImageElement }
                                        ?.url,
                                    callToActionText = NativeAdContentBuilder.findButton(tag = "NATIVE_AD_CTA", elements)
                                        ?.text,
                                    imageUrl = elements
                                        .firstOrNull { it.tag == "NATIVE_AD_MEDIA" }
                                        ?.let { it as? ImageElement }
                                        ?.url
                                )
                            )
                        }
                }
                // The ad is registered with its container before show-init fires and before the
                // listener is bound.
                dependencies.registry.registerOnboardAd(adId, ad, container)
                // Fires before bind, so show-init does not reach the listener passed here through
                // the binder.
                dependencies.stateNotifier.triggerShowInit(adId)
                // Binds through the adapter's stateBinder under adId, so later state events for
                // this ad reach the listener.
                adapter.stateBinder.bind(adId, listener)
                // Queued rather than run inline, so the container is registered after invoke
                // returns.
                cpuExecutor(RegisterNativeContainerCallback(adapter, zoneId, view))
            } ?: cpuExecutor(NativeNotFoundCallback(listener))
        }
    }
}
