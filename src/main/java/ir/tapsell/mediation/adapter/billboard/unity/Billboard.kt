/*
 * Static entry points let Unity code forward native ad clicks, impressions and impression failures
 * to the mediation layer. Each entry point returns early on a null ad id. It then fetches the
 * billboard adapter component, reporting an error and returning if the component is absent. Next
 * it builds a ClickDependencies bundle from the core and ad network components plus the onboard ad
 * repository. Clicks are matched against the first page of the stored onboard ad to find the
 * element with the given tag, while impressions and failures go straight to the state notifier.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import androidx.annotation.Keep
import ir.tapsell.mediation.UnityConstants
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponent
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponentImpl
import ir.tapsell.mediation.adapter.billboard.internal.ClickDependencies
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import dagger.internal.Preconditions
import errors.ErrorReporter

@Keep
object Billboard {

    // When a native ad is clicked, this method should be called to notify the mediation
    // to execute the action.
    @Keep
    @JvmStatic
    fun onNativeAdClick(adId: String?, tag: String) {
        // A null id is dropped silently, with no log and no error report.
        if (adId == null) return
        val billboardAdapterComponent = TapsellInternals.getComponent(BillboardAdapterComponent::class.java)
            ?: run {
                ErrorReporter.report("Unable to obtain Tapsell Billboard component in unity API class.")
                return
            }
        // The cast assumes the registered component is this implementation; any other type throws
        // ClassCastException here.
        val componentImpl = billboardAdapterComponent as BillboardAdapterComponentImpl
        // The dependencies are rebuilt on every call, and each provided value passes through
        // Dagger's null check before use.
        val billboardNotifier = ClickDependencies(
            Preconditions.checkNotNullFromComponent(componentImpl.coreComponent.context()),
            Preconditions.checkNotNullFromComponent(componentImpl.adNetworkComponent.adStateNotifier()),
            Preconditions.checkNotNullFromComponent(componentImpl.adNetworkComponent.onClickNotifier()),
            componentImpl.onboardAdRepository
        )
        // Only the first page is searched, so a missing ad and an ad with no pages both end in the
        // same logged error.
        val page = billboardNotifier.registry.getOnboardAd(adId)?.ad?.pages?.firstOrNull()
        if (page == null) {
            Tlog.error(
                LogTag.T_BILLBOARD,
                UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no onBoard ad was found with the provided id."
            )
            return
        }
        // If several elements share the tag, the first one in page order is used.
        val targetElement = page.elements.firstOrNull { it.tag == tag }
        if (targetElement == null) {
            Tlog.error(
                LogTag.T_BILLBOARD,
                UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no element was found with the provided tag.",
                "tag" to tag
            )
            return
        }
        // The element's own onClick action is forwarded with the id and tag, using the component's
        // context.
        billboardNotifier.clickNotifier.onClick(billboardNotifier.context, adId, tag, targetElement.onClick)
    }

    @Keep
    @JvmStatic
    fun onNativeAdImpression(adId: String?) {
        if (adId == null) return
        val billboardAdapterComponent = TapsellInternals.getComponent(BillboardAdapterComponent::class.java)
            ?: run {
                ErrorReporter.report("Unable to obtain Tapsell Billboard component in unity API class.")
                return
            }
        val componentImpl = billboardAdapterComponent as BillboardAdapterComponentImpl
        val billboardNotifier = ClickDependencies(
            Preconditions.checkNotNullFromComponent(componentImpl.coreComponent.context()),
            Preconditions.checkNotNullFromComponent(componentImpl.adNetworkComponent.adStateNotifier()),
            Preconditions.checkNotNullFromComponent(componentImpl.adNetworkComponent.onClickNotifier()),
            componentImpl.onboardAdRepository
        )
        billboardNotifier.stateNotifier.triggerImpression(adId)
    }

    @Keep
    @JvmStatic
    fun onNativeAdImpressionFailure(
        adId: String?,
        failureReason: String?
    ) {
        if (adId == null) return
        val billboardAdapterComponent = TapsellInternals.getComponent(BillboardAdapterComponent::class.java)
            ?: run {
                ErrorReporter.report("Unable to obtain Tapsell Billboard component in unity API class.")
                return
            }
        val componentImpl = billboardAdapterComponent as BillboardAdapterComponentImpl
        val billboardNotifier = ClickDependencies(
            Preconditions.checkNotNullFromComponent(componentImpl.coreComponent.context()),
            Preconditions.checkNotNullFromComponent(componentImpl.adNetworkComponent.adStateNotifier()),
            Preconditions.checkNotNullFromComponent(componentImpl.adNetworkComponent.onClickNotifier()),
            componentImpl.onboardAdRepository
        )
        // A null failure reason is passed on as an empty string.
        billboardNotifier.stateNotifier.triggerShowFailure(adId, failureReason ?: "")
    }
}
