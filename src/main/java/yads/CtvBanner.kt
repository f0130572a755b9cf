/*
 * Turns the first ad of a ctv_banner answer into the banner object. The parser reads the ad's
 * assets, works out its size and makes one event relay. It gives that relay to both the renderer
 * and the ad, so a listener set on the ad hears the renderer's clicks and impression. Every
 * banner's binding controller holds the one registry kept in CtvLoaderDependencies.
 */
package yads

import android.content.Context
import android.view.View
import org.json.JSONArray
import org.json.JSONObject

/** A loaded CTV banner ad, as the core layer receives it. */
interface InternalCtvBannerAd

typealias InternalCtvBannerAdLoadListener = InternalAdLoadListener<InternalCtvBannerAd>

enum class InternalResponseSizeType { FIXED, FLEXIBLE }

/** The size that the ad server answered with, in dp. */
class InternalResponseAdSize(val width: Int, val height: Int, val sizeType: InternalResponseSizeType) {
    companion object {
        /** The ad's own size where the server gives one, else the requested size (else flexible). */
        fun from(ad: JSONObject, requested: InternalCtvBannerAdSize?): InternalResponseAdSize {
            // Example: 300x250 FIXED was requested and the ad has width 320 but no height or
            // size_type, which gives 320x250 FIXED. A size_type other than FIXED or FLEXIBLE makes
            // valueOf throw.
            val type = ad.optString("size_type").uppercase().ifEmpty { requested?.sizeType?.name ?: "FLEXIBLE" }
            return InternalResponseAdSize(
                ad.optInt("width", requested?.width ?: 0),
                ad.optInt("height", requested?.height ?: 0),
                InternalResponseSizeType.valueOf(type),
            )
        }
    }
}

class InternalCtvBannerAdInfo(val adUnitId: String, val responseAdSize: InternalResponseAdSize)

class InternalCtvBannerAdImpl(
    val adInfo: InternalCtvBannerAdInfo,
    val sizeSpecs: InternalResponseAdSize,
    val bindingController: BindingController<CtvBannerAdRegistry>,
    val adRenderer: CtvAdRenderer,
    private val events: CtvAdEventRelay,
) : InternalCtvBannerAd {
    /** The view of the last successful bind, until it is released. */
    var adView: View? = null
    /**
     * Delegates to the relay's listener, so setting it here sets it on the relay.
     */
    var eventListener: InternalCtvBannerAdEventListener? by events::listener
}

class InternalCtvBannerAdLoader(context: Context, dependencies: CtvLoaderDependencies) :
    InternalCtvAdLoader<InternalCtvBannerAd>(context, dependencies, CtvBannerAdParser(context.applicationContext), "ctv_banner")

/** Builds a banner from the first ad of the server's answer. */
class CtvBannerAdParser(private val context: Context) : AdParser<InternalCtvBannerAd> {
    override fun parse(ads: JSONArray, request: InternalCtvBannerAdRequest, size: InternalCtvBannerAdSize?): InternalCtvBannerAd {
        // The array is never empty here, since the load answers NO_FILL before calling the parser.
        val ad = ads.getJSONObject(0)
        val assets = CtvAdAssets.from(ad)
        val events = CtvAdEventRelay(assets.impressionData)
        val responseSize = InternalResponseAdSize.from(ad, size)
        return InternalCtvBannerAdImpl(
            adInfo = InternalCtvBannerAdInfo(request.adUnitId, responseSize),
            sizeSpecs = responseSize,
            bindingController = BindingController(CtvLoaderDependencies.bannerRegistry),
            adRenderer = CtvAdRenderer(assets, CtvClickHandler(context), events),
            events = events,
        )
    }
}
