/*
 * Adapts an internal CTV banner ad to the public CoreCtvBannerAd interface, and delegates all
 * result and data mapping to CoreInternalCtvConverter. bind first evicts whatever ad the shared
 * registry holds for the target container and clears this ad's previous view. It then registers
 * this ad for the container, renders into it and maps the outcome. Every method casts the wrapped
 * ad to InternalCtvBannerAdImpl, so any other implementation fails with ClassCastException.
 */
package com.yandex.ads.ctv.banner.converter

import android.view.ViewGroup

import com.yandex.ads.ctv.banner.CoreCtvAdBindingResult
import com.yandex.ads.ctv.banner.CoreCtvBannerAd
import com.yandex.ads.ctv.banner.CoreCtvBannerAdContainer
import com.yandex.ads.ctv.banner.CoreCtvBannerAdEventListener
import com.yandex.ads.ctv.banner.CoreCtvBannerAdInfo

import yads.AdViewReleaser
import yads.CtvBannerAdRegistry
import yads.InternalBindingFailure
import yads.InternalBindingSuccess
import yads.InternalClickResult
import yads.InternalCtvBannerAd
import yads.InternalCtvBannerAdEventListener
import yads.InternalCtvBannerAdImpl
import yads.InternalImpressionData

internal class CoreCtvBannerAdWrapper(
    private val internalAd: InternalCtvBannerAd,
    internal val converter: CoreInternalCtvConverter,
) : CoreCtvBannerAd {

    override fun bind(container: CoreCtvBannerAdContainer): CoreCtvAdBindingResult {
        val group = container.viewGroup
        val cmpl = internalAd as InternalCtvBannerAdImpl
        val lc = cmpl.bindingController
        // Only this lookup runs under the registry's shared lock, and its result decides whether
        // another ad must be evicted from this container.
        val boundAd = synchronized(CtvBannerAdRegistry.lock) {
            lc.registry.adsByContainer[group]
        }
        // Detach the ad that is currently bound to the same container
        if (boundAd != null && boundAd != cmpl) {
            // The evicted ad's view is released, detached from its parent and cleared, and the ad
            // is dropped from its own registry.
            AdViewReleaser.release(boundAd.adView)
            boundAd.adView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
            boundAd.adView = null
            boundAd.bindingController.registry.unregister(boundAd)
        }
        // This ad's existing registration is dropped before it is registered for group, so a
        // repeated bind starts from a single fresh entry.
        lc.registry.unregister(cmpl)
        lc.registry.register(group, cmpl)
        // The view from any earlier bind is released and detached. removeAllViews then also clears
        // views owned by no ad, so the renderer starts from an empty container.
        AdViewReleaser.release(cmpl.adView)
        cmpl.adView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
        cmpl.adView = null
        group.removeAllViews()

        // On success the rendered view is kept as adView for the next bind or eviction. On failure
        // the registration made above is undone and the container is emptied again, so a failed
        // bind leaves no ad tied to group.
        val bindingResult = cmpl.adRenderer.render(group, cmpl.sizeSpecs)
        val result = when (bindingResult.result) {
            is InternalBindingSuccess -> {
                cmpl.adView = bindingResult.view
                InternalBindingSuccess
            }
            is InternalBindingFailure -> {
                lc.registry.unregister(cmpl)
                AdViewReleaser.release(bindingResult.view)
                group.removeAllViews()
                bindingResult.result
            }
        }
        return converter.toCoreBindingResult(result)
    }

    override fun getAdInfo(): CoreCtvBannerAdInfo =
        converter.toCoreAdInfo((internalAd as InternalCtvBannerAdImpl).adInfo)

    /**
     * A null listener clears the internal listener. Otherwise each internal callback is converted
     * and forwarded, so the caller's listener only sees Core types.
     */
    override fun setAdEventListener(listener: CoreCtvBannerAdEventListener?) {
        val ad = internalAd
        if (listener == null) {
            (ad as InternalCtvBannerAdImpl).eventListener = null
        } else {
            (ad as InternalCtvBannerAdImpl).eventListener = object : InternalCtvBannerAdEventListener {
                override fun onAdClicked(click: InternalClickResult) {
                    listener.onAdClicked(converter.toCoreClickResult(click))
                }
                // impression may be null, and the converter passes null through as null.
                override fun onImpression(impression: InternalImpressionData?) {
                    listener.onImpression(converter.toCoreImpressionData(impression))
                }
            }
        }
    }
}
