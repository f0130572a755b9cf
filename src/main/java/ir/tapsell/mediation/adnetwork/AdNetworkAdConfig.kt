/*
 * Describes how one ad network serves one ad format: the network name, its zone, a gap time and a
 * timeout, plus format-specific options. The sealed base holds the shared fields. Each nested
 * subclass stands for one format, has a Moshi-generated adapter, and declares the type of its own
 * options.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.utils.common.Time

/**
 * The fields are JvmField, so the base class exposes them as plain Java fields.
 */
internal sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") @JvmField val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId") @JvmField val zoneId: String,
    @Json(name = "gapTime") @JvmField val gapTime: Time,
    @Json(name = "timeout") @JvmField val timeout: Time,
) {

    /**
     * Each subclass supplies this through its constructor, so each subclass's adapter handles the
     * JSON options object.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Only this subclass takes AdOptions.Native and an extra nativeVideoOnly flag, which defaults
     * to false when the JSON omits it.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly")
        val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )
}
