/*
 * Sealed set of per-format ad options; only Native carries data, an autoPlay flag that defaults to
 * false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

sealed interface AdOptions {
    object Interstitial : AdOptions

    @JsonClass(generateAdapter = true)
    data class Native(val autoPlay: Boolean = false) : AdOptions

    object PreRoll : AdOptions

    object Rewarded : AdOptions

    object Banner : AdOptions

    object AppOpen : AdOptions
}
