/*
 * Only the zone id is shared, and Banner alone adds a size. Each subclass has its own generated
 * Moshi adapter, and zoneId is a JvmField, so Java reads it directly.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.BannerSize

/**
 * What an ad load asks the serve server for: the zone, and a banner's size. In JSON the kind is
 * the "type" field, the AdType's name.
 */
sealed class AdRequest(@JvmField val zoneId: String) {
    @JsonClass(generateAdapter = true)
    class Rewarded(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Interstitial(zoneId: String) : AdRequest(zoneId)

    /**
     * The banner size is required here; the other kinds have no size field.
     */
    @JsonClass(generateAdapter = true)
    class Banner(zoneId: String, @JvmField val bannerSize: BannerSize) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Native(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class PreRoll(zoneId: String) : AdRequest(zoneId)
}
