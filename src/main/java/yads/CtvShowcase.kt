/*
 * Showcase ads reuse the banner pipeline: the same request, size, click and impression types under
 * showcase names, the same loader under the format ctv_showcase, and the same renderer for the
 * full ad. What the parser adds is the ad's designs: pages of text templates filled from the ad's
 * assets and from shared variables, which DesignRenderer draws into a preview view. The parser
 * hands one event relay to both the binding data and the ad, so the impression is reported once,
 * by whichever of the full ad or a design is shown first.
 */
package yads

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quarilin.ads.core.divkit.DivKitFeature
import org.json.JSONArray
import org.json.JSONObject

// A showcase ad is requested, sized, clicked and reported as a banner is.
typealias ShowcaseAdRequest = InternalCtvBannerAdRequest
typealias ShowcaseAdSize = InternalCtvBannerAdSize
typealias ShowcaseAdSizeType = InternalSizeType
typealias ShowcaseResponseAdSize = InternalResponseAdSize
typealias ShowcaseResponseSizeType = InternalResponseSizeType
typealias ShowcaseAdInfo = InternalCtvBannerAdInfo
typealias ShowcaseImpressionData = InternalImpressionData
typealias ShowcaseBindingResult = InternalBindingResult
typealias ShowcaseBindingSuccess = InternalBindingSuccess
typealias ShowcaseBindingFailureResult = InternalBindingFailure
typealias ShowcaseBindingFailure = BindingFailureDetails
typealias ShowcaseClickResult = InternalClickResult
typealias ShowcaseClickSuccess = InternalClickSuccess
typealias ShowcaseClickFailure = InternalClickFailure
typealias ShowcaseClickFailureReason = InternalClickFailureReason

/** A loaded CTV showcase ad, as the core layer receives it. */
interface ShowcaseNativeAd

/** A design (page) of a showcase ad: text templates in which {name} stands for an asset or a design variable. */
class ShowcaseDesign(val name: String, val dataTag: String, val texts: List<String>)

/** A showcase ad's designs and the variables that their templates share. */
class ShowcaseDesigns(val pages: List<ShowcaseDesign>?, private val variables: Map<String, String>) {
    /**
     * Each {word} is replaced by the asset of that name, else by the variable of that name, else
     * by nothing. With a title of Sale and no seller, {title} by {seller} gives Sale by; braces
     * around anything other than word characters stay as written.
     */
    fun fill(template: String, assets: CtvAdAssets): String =
        Regex("\\{(\\w+)\\}").replace(template) { assets.texts[it.groupValues[1]] ?: variables[it.groupValues[1]].orEmpty() }

    companion object {
        fun from(designs: JSONObject?): ShowcaseDesigns {
            // Null designs or a missing variables object give an empty variable map; a missing
            // pages array gives null pages.
            val variables = designs?.optJSONObject("variables") ?: JSONObject()
            val pages = designs?.optJSONArray("pages")?.let { array ->
                (0 until array.length()).map { array.getJSONObject(it) }.map { page ->
                    val texts = page.optJSONArray("texts") ?: JSONArray()
                    // A page must have a name, or getString throws and the load ends in
                    // INTERNAL_ERROR; a missing tag or texts array is allowed.
                    ShowcaseDesign(page.getString("name"), page.optString("tag"), (0 until texts.length()).map { texts.getString(it) })
                }
            }
            return ShowcaseDesigns(pages, variables.keys().asSequence().associateWith { variables.getString(it) })
        }
    }
}

class ShowcaseBindingData(val assets: CtvAdAssets, val designs: ShowcaseDesigns, val events: CtvAdEventRelay)

/** Where showcase ads are bound, full ads and previews apart. */
class ShowcaseBindings {
    /**
     * Both registries share AdBindingRegistry's single lock.
     */
    val ads = AdBindingRegistry<ShowcaseNativeAdImpl>()
    val previews = AdBindingRegistry<ShowcaseNativeAdImpl>()
}

class ShowcaseAdBinder(val clickHandler: CtvClickHandler) {
    /**
     * Passes no size, so the full ad's view fills the container in both directions.
     */
    fun bindAd(container: ViewGroup, data: ShowcaseBindingData): RenderResult<CtvAdView> =
        CtvAdRenderer(data.assets, clickHandler, data.events).render(container, null)
}

class ShowcaseNativeAdImpl(
    val bindingData: ShowcaseBindingData,
    val bindingController: BindingController<ShowcaseBindings>,
    val events: CtvAdEventRelay,
    val binder: ShowcaseAdBinder,
    val adInfo: ShowcaseAdInfo,
) : ShowcaseNativeAd

/** The view that a showcase preview is rendered into. */
class ShowcasePreviewView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}

class DivKitDataTag(val id: String)

class DivKitConfiguration(val context: Context)

/** Renders a design of a showcase ad: one text per template, the whole clickable; shown = impression. */
object DesignRenderer {
    fun render(
        container: ShowcasePreviewView,
        assets: CtvAdAssets,
        events: CtvAdEventRelay,
        clickHandler: CtvClickHandler,
        page: ShowcaseDesign,
        designs: ShowcaseDesigns,
        tag: DivKitDataTag,
        configuration: DivKitConfiguration,
    ): InternalBindingResult {
        // Checked first: with DivKit off, no page renders, even one that has texts.
        if (!DivKitFeature.isEnabled()) return InternalBindingFailure(BindingFailureReason.DIVKIT_RENDER_FAILED.toFailure("DivKit is off"))
        if (page.texts.isEmpty()) {
            return InternalBindingFailure(BindingFailureReason.DIVKIT_RENDER_FAILED.toFailure("Design ${page.name} has nothing to show"))
        }
        // The container is tagged with the given tag's id, not with the page's own dataTag.
        container.tag = tag.id
        // Text views are made with the configuration's context, and views already in the container
        // stay.
        page.texts.forEach { template -> container.addView(TextView(configuration.context).apply { text = designs.fill(template, assets) }) }
        container.setOnClickListener { events.onClick(clickHandler.handle(assets.clickUrl)) }
        // Uses the ad's shared relay, so a design shown after the full ad reports no second
        // impression.
        events.onShown()
        return InternalBindingSuccess
    }
}

/**
 * The same loader as for banners; only the parser and the format parameter differ.
 */
class InternalCtvShowcaseAdLoader(context: Context, dependencies: CtvLoaderDependencies) :
    InternalCtvAdLoader<ShowcaseNativeAd>(context, dependencies, ShowcaseAdParser(context.applicationContext), "ctv_showcase")

/** Builds a showcase ad from the first ad of the server's answer. */
class ShowcaseAdParser(private val context: Context) : AdParser<ShowcaseNativeAd> {
    override fun parse(ads: JSONArray, request: InternalCtvBannerAdRequest, size: InternalCtvBannerAdSize?): ShowcaseNativeAd {
        // Non-empty, as for banners, since NO_FILL is answered before parsing.
        val ad = ads.getJSONObject(0)
        val assets = CtvAdAssets.from(ad)
        val events = CtvAdEventRelay(assets.impressionData)
        // The relay goes into both the binding data and the ad. The response size is kept only in
        // adInfo, because the binder draws without a size.
        return ShowcaseNativeAdImpl(
            bindingData = ShowcaseBindingData(assets, ShowcaseDesigns.from(ad.optJSONObject("designs")), events),
            bindingController = BindingController(CtvLoaderDependencies.showcaseBindings),
            events = events,
            binder = ShowcaseAdBinder(CtvClickHandler(context)),
            adInfo = InternalCtvBannerAdInfo(request.adUnitId, InternalResponseAdSize.from(ad, size)),
        )
    }
}
