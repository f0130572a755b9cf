/*
 * Builds the adapter registry for this ad network by chaining withType calls that map the
 * rewarded, interstitial, banner and native ad types to adapters. Each call passes the registry it
 * returns into the next. The rewarded, interstitial and banner adapters are looked up in their
 * holders first, so a later registry build registers the same instances as an earlier one.
 */
package ir.tapsell.mediation.adapter.legacy

import androidx.annotation.Keep
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdapterProvider
import ir.tapsell.mediation.adapter.legacy.internal.LegacyBannerHolder
import ir.tapsell.mediation.adapter.legacy.internal.LegacyInterstitialAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyInterstitialHolder
import ir.tapsell.mediation.adapter.legacy.internal.LegacyRewardedAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyRewardedHolder
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

@Keep
class LegacyInitializer : AbstractLegacyInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        val registry = AdapterRegistry.for_(adNetwork)
        // Each adapter is created once from the shared core component and reused afterwards
        val rewardedAdapter = LegacyRewardedHolder.instance
            ?: LegacyRewardedAdapter(LegacyDependencies.coreComponent.context())
                .also { LegacyRewardedHolder.instance = it }
        val withRewarded = registry.withType(AdType.REWARDED, rewardedAdapter)
        val interstitialAdapter = LegacyInterstitialHolder.instance
            ?: LegacyInterstitialAdapter(LegacyDependencies.coreComponent.context())
                .also { LegacyInterstitialHolder.instance = it }
        val withInterstitial = withRewarded.withType(AdType.INTERSTITIAL, interstitialAdapter)
        val bannerAdapter = LegacyBannerHolder.instance
            ?: TapsellBannerAdapter(LegacyDependencies.coreComponent.context())
                .also { LegacyBannerHolder.instance = it }
        val withBanner = withInterstitial.withType(AdType.BANNER, bannerAdapter)
        // Unlike the other types, native has no holder here; whatever LegacyAdapterProvider.get
        // returns is registered directly as the last link of the chain.
        return withBanner.withType(AdType.NATIVE, LegacyAdapterProvider.get())
    }
}
