/*
 * Registers polymorphic Moshi adapters so that JSON for ad options, ad-network configs, waterfall
 * responses and reports decodes to the right Kotlin subtype. Each RuntimeJsonAdapterFactory reads
 * one discriminator field and maps its string label to a registered subtype. Most families share
 * the labels REWARDED, INTERSTITIAL, APP_OPEN, BANNER, NATIVE and PRE_ROLL. Invoke it on a builder
 * before build() so that the resulting Moshi includes these factories.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.Moshi

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object MoshiAdapterRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // AdOptions registers object instances for most ad types but Native by class, so only
        // Native options are built from field data. It is the only family here given a
        // registerDefaultSubtype, with DefaultAdOptionsSubtype.
        builder.add(
            RuntimeJsonAdapterFactory.of(AdOptions::class.java, "jsonType")
                    .registerSubtype(AdOptions.Rewarded, "REWARDED")
                    .registerSubtype(AdOptions.Interstitial, "INTERSTITIAL")
                    .registerSubtype(AdOptions.AppOpen, "APP_OPEN")
                    .registerSubtype(AdOptions.Banner, "BANNER")
                    .registerSubtype(AdOptions.Native::class.java, "NATIVE")
                    .registerSubtype(AdOptions.PreRoll, "PRE_ROLL")
                    .registerDefaultSubtype(DefaultAdOptionsSubtype)
        )
        // AdNetworkAdConfig and RawAdNetworkAdConfig use the same six labels under jsonType, so a
        // raw and a mapped config with the same label resolve to matching subtypes.
        builder.add(
            RuntimeJsonAdapterFactory.of(AdNetworkAdConfig::class.java, "jsonType")
                    .registerSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                    .registerSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                    .registerSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                    .registerSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                    .registerSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                    .registerSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
        builder.add(
            RuntimeJsonAdapterFactory.of(RawAdNetworkAdConfig::class.java, "jsonType")
                    .registerSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                    .registerSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                    .registerSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                    .registerSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                    .registerSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                    .registerSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
        // Types are chosen by "adType" rather than "jsonType".
        builder.add(
            RuntimeJsonAdapterFactory.of(WaterfallResponse::class.java, "adType")
                    .registerSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                    .registerSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                    .registerSubtype(WaterfallResponse.AppOpen::class.java, "APP_OPEN")
                    .registerSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                    .registerSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                    .registerSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        )
        // Impression reports are read at two levels. The Report factory below picks
        // Report.Impression from type IMPRESSION, and this factory then picks the concrete
        // impression from its state field. For example, type IMPRESSION with state CLICKED yields
        // Report.Impression.Clicked.
        builder.add(
            RuntimeJsonAdapterFactory.of(Report.Impression::class.java, "state")
                    .registerSubtype(Report.Impression.Initial::class.java, "INITIAL")
                    .registerSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                    .registerSubtype(Report.Impression.Failed::class.java, "FAILED")
                    .registerSubtype(Report.Impression.Closed::class.java, "CLOSED")
                    .registerSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                    .registerSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        )
        // Report itself is split by its type field into four kinds: fill, refill, impression and
        // revenue.
        builder.add(
            RuntimeJsonAdapterFactory.of(Report::class.java, "type")
                    .registerSubtype(Report.Fill::class.java, "FILL")
                    .registerSubtype(Report.Refill::class.java, "REFILL")
                    .registerSubtype(Report.Impression::class.java, "IMPRESSION")
                    .registerSubtype(Report.Revenue::class.java, "REVENUE")
        )
    }
}
