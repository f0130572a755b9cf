/*
 * Describes one ad network placement from raw config: the network and zone, a gap time, a timeout,
 * and options for the ad format. There are six nested subclasses, one per format. Each passes the
 * four shared fields to the private base constructor and falls back to its format's default
 * options when none are given.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

/**
 * The shared fields come from the JSON names adNetwork, zoneId, gapTime and timeout. Reading
 * gapTime and timeout needs a Moshi adapter for Time.
 */
internal sealed class RawAdNetworkAdConfig private constructor(
    @Json(name = "adNetwork")
    @JvmField val adNetwork: String,
    @Json(name = "zoneId")
    @JvmField val zoneId: String,
    @Json(name = "gapTime")
    @JvmField val gapTime: Time,
    @Json(name = "timeout")
    @JvmField val timeout: Time,
) {
    /**
     * Abstract so that each subclass fixes its own option type; Native narrows it to
     * AdOptions.Native.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.AppOpen
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Banner
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Interstitial
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native is the only format with an extra field, nativeVideoOnly, which defaults to false. Its
     * options default separately to AdOptions.Native(false) and are not computed from that flag,
     * so the two values can disagree.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly")
        val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false)
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.PreRoll
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Rewarded
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
