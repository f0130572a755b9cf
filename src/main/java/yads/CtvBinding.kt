/*
 * Puts a parsed CTV ad on screen and reports on it. CtvAdRenderer draws the ad's texts into a
 * CtvAdView inside the app's container. It sends clicks through CtvClickHandler, which opens the
 * click URL, and reports the impression through CtvAdEventRelay, which forwards both to the app's
 * listener. AdBindingRegistry remembers which ad is bound into which container, and release makes
 * a view stop taking clicks. Outcomes come back as result objects rather than exceptions.
 */
package yads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.util.WeakHashMap
import org.json.JSONObject

sealed class InternalBindingResult
object InternalBindingSuccess : InternalBindingResult()
class InternalBindingFailure(val failure: BindingFailureDetails) : InternalBindingResult()

/** [type] is the name of a [BindingFailureReason]. */
class BindingFailureDetails(val type: String, val message: String)

enum class BindingFailureReason {
    NATIVE_BIND_FAILED,
    DIVKIT_RENDER_FAILED;

    /**
     * The failure's type is the constant's name, for example NATIVE_BIND_FAILED.
     */
    fun toFailure(message: String) = BindingFailureDetails(name, message)
}

sealed class InternalClickResult
object InternalClickSuccess : InternalClickResult()
class InternalClickFailure(val reason: InternalClickFailureReason, val message: String) : InternalClickResult()

enum class InternalClickFailureReason {
    CLICK_HANDLING_FAILED,
    URL_OPEN_FAILED,
    DEEPLINK_OPEN_FAILED,
    EMPTY_CLICK_URL,
    NO_CLICK_HANDLER,
}

class InternalImpressionData(val rawData: String)

interface InternalCtvBannerAdEventListener {
    fun onAdClicked(click: InternalClickResult)
    fun onImpression(impression: InternalImpressionData?)
}

/** An ad's texts by asset name (title, body, call_to_action, ...), where a click goes, and what an impression reports. */
class CtvAdAssets(val texts: Map<String, String>, val clickUrl: String?, val impressionData: String) {
    companion object {
        fun from(ad: JSONObject): CtvAdAssets {
            // A missing assets object gives an empty text map; each value is read with getString.
            val assets = ad.optJSONObject("assets") ?: JSONObject()
            val texts = assets.keys().asSequence().associateWith { assets.getString(it) }
            // A missing or empty click_url becomes null, which the click handler turns into
            // EMPTY_CLICK_URL.
            return CtvAdAssets(texts, ad.optString("click_url").ifEmpty { null }, ad.optString("impression_data"))
        }
    }
}

/** Passes an ad's clicks and its one impression to the listener that the app set. */
class CtvAdEventRelay(private val impressionData: String) {
    var listener: InternalCtvBannerAdEventListener? = null
    private var impressionReported = false

    /**
     * Every click is passed on, whether it succeeded or failed.
     */
    fun onClick(result: InternalClickResult) {
        listener?.onAdClicked(result)
    }

    fun onShown() {
        // Only the first call reports, and it counts even when no listener is set at that moment.
        if (impressionReported) return
        impressionReported = true
        listener?.onImpression(InternalImpressionData(impressionData))
    }
}

/** Opens an ad's click URL, a web address or a deeplink, and tells how that went. */
class CtvClickHandler(private val context: Context) {
    fun handle(url: String?): InternalClickResult {
        // A null, empty or whitespace-only URL fails before any intent is made.
        if (url.isNullOrBlank()) return InternalClickFailure(InternalClickFailureReason.EMPTY_CLICK_URL, "The ad has no click URL")
        val uri = Uri.parse(url)
        return try {
            // NEW_TASK is needed because the parsers pass the application context, which has no
            // task of its own to start an activity in.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            InternalClickSuccess
        } catch (e: ActivityNotFoundException) {
            val web = uri.scheme == "http" || uri.scheme == "https"
            val reason = if (web) InternalClickFailureReason.URL_OPEN_FAILED else InternalClickFailureReason.DEEPLINK_OPEN_FAILED
            InternalClickFailure(reason, "Nothing opens $url")
        } catch (e: RuntimeException) {
            // Any other runtime failure, such as a SecurityException, is reported with its text.
            InternalClickFailure(InternalClickFailureReason.CLICK_HANDLING_FAILED, e.toString())
        }
    }
}

/** The view of a bound CTV ad: its texts in a column. Once released it takes no more clicks. */
class CtvAdView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    fun release() {
        // Drops the click listener, so a released view no longer reaches the ad's click handler.
        setOnClickListener(null)
        isClickable = false
    }
}

object AdViewReleaser {
    /**
     * Does nothing for null or for any view that is not a CtvAdView.
     */
    fun release(view: View?) {
        (view as? CtvAdView)?.release()
    }
}

class RenderResult<out V : View>(val result: InternalBindingResult, val view: V?)

/** Renders an ad's texts into a container, sized as the ad server answered (dp), or filling it. */
class CtvAdRenderer(private val assets: CtvAdAssets, private val clickHandler: CtvClickHandler, private val events: CtvAdEventRelay) {
    fun render(container: ViewGroup, size: InternalResponseAdSize?): RenderResult<CtvAdView> {
        val title = assets.texts["title"]
        // The title is the one required text; without it nothing is added to the container.
        if (title.isNullOrEmpty()) {
            return RenderResult(InternalBindingFailure(BindingFailureReason.NATIVE_BIND_FAILED.toFailure("The ad has no title")), null)
        }
        val view = CtvAdView(container.context)
        // Fixed order and set: other asset names are not shown, and a missing body or
        // call_to_action is skipped.
        for (name in listOf("title", "body", "call_to_action")) {
            assets.texts[name]?.let { text -> view.addView(TextView(container.context).apply { this.text = text }) }
        }
        view.setOnClickListener { events.onClick(clickHandler.handle(assets.clickUrl)) }
        val density = container.resources.displayMetrics.density
        val params = when (size?.sizeType) {
            // Converts dp to pixels: 320x50 FIXED at density 2.0 gives 640x100 px.
            InternalResponseSizeType.FIXED -> ViewGroup.LayoutParams((size.width * density).toInt(), (size.height * density).toInt())
            InternalResponseSizeType.FLEXIBLE -> ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With no size, which is what showcase bindings pass, the view fills the container in
            // both directions.
            null -> ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        container.addView(view, params)
        // Reported after the view is in the container; the relay keeps this to one impression
        // however often the ad is rendered.
        events.onShown()
        return RenderResult(InternalBindingSuccess, view)
    }
}

/** Which ad is bound into which container; [lock] guards every read and change. */
class AdBindingRegistry<T : Any> {
    /**
     * Weak keys: a container that is garbage-collected drops out without an unregister.
     */
    val adsByContainer = WeakHashMap<ViewGroup, T>()

    fun register(container: ViewGroup, ad: T) {
        // Each container holds one ad; registering again replaces the earlier one.
        synchronized(lock) { adsByContainer[container] = ad }
    }

    /** Forgets every container that [ad] is bound into, and returns them. */
    fun unregister(ad: T): List<ViewGroup> = synchronized(lock) {
        // Matches by identity and copies the keys into a list before removing them.
        adsByContainer.filterValues { it === ad }.keys.toList().onEach { adsByContainer.remove(it) }
    }

    companion object {
        /**
         * It lives in the companion, so one lock is shared by every registry of every type.
         */
        val lock = Any()
    }
}

typealias CtvBannerAdRegistry = AdBindingRegistry<InternalCtvBannerAdImpl>

class BindingController<R>(val registry: R)
