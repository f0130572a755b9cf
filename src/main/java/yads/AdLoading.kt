/*
 * Loads CTV ads from an ad server over HTTP. A loader makes one AdLoadOperation per request,
 * whether the caller passes a listener or suspends. The operation checks the request, builds a GET
 * URL from it and fetches on the shared worker. It then maps the HTTP status and the JSON to a
 * LoadResult, and the format's AdParser builds the ad from a non-empty ads array. The result is
 * posted to the main thread and handed over once by LoadDelivery, which is also how a cancel wins
 * over a late server answer.
 */
package yads

import android.content.Context
import android.location.Location
import android.net.Uri
import com.yandex.mobile.ads.common.AdTheme
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** What an ad request asks the ad server for. */
class InternalCtvBannerAdRequest(
    val adUnitId: String,
    val contextQuery: String? = null,
    val contextTags: List<String>? = null,
    val age: String? = null,
    val gender: String? = null,
    val location: Location? = null,
    val parameters: Map<String, String>? = null,
    val biddingData: String? = null,
    val preferredAdTheme: RequestedAdTheme? = null,
)

/**
 * Sent as size_type in lowercase, so FIXED goes out as fixed.
 */
enum class InternalSizeType { FIXED, FLEXIBLE }

/** The size that a request asks for, in dp. */
class InternalCtvBannerAdSize(val width: Int, val height: Int, val sizeType: InternalSizeType)

/**
 * value is the string sent as the theme query parameter.
 */
enum class RequestedAdTheme(val value: String) { LIGHT("light"), DARK("dark") }

class RequestedAdThemeFactory {
    /**
     * There is no else branch: the mapping covers exactly the two AdTheme values.
     */
    fun create(theme: AdTheme): RequestedAdTheme = when (theme) {
        AdTheme.LIGHT -> RequestedAdTheme.LIGHT
        AdTheme.DARK -> RequestedAdTheme.DARK
    }
}

/** The kinds of load error, with the codes that callers see. */
enum class AdLoadErrorKind(val code: Int, val displayMessage: String) {
    INTERNAL_ERROR(1, "Internal error"),
    INVALID_REQUEST(2, "Invalid request"),
    NETWORK_ERROR(3, "Network error"),
    NO_FILL(4, "No ad to show"),
    CANCELLED(5, "Loading cancelled");

    /**
     * For example, NO_FILL.toError(d, id) gives code 4, the display message No ad to show, and d
     * as the detail.
     */
    fun toError(description: String, adUnitId: String?) = InternalAdLoadError(code, description, displayMessage, adUnitId)

    /** Holds the name under which the showcase loader asks for CANCELLED (ShowcaseObfuscatedNames.kt). */
    companion object
}

class InternalAdLoadError(val code: Int, val description: String, val displayMessage: String, val adUnitId: String?)

/** The outcome of a load: the ad, or the error. */
sealed class LoadResult<out A>
class LoadSuccess<out A>(val value: A) : LoadResult<A>()
/**
 * Typed LoadResult<Nothing>, so through out variance one failure fits a LoadResult of any ad type.
 */
class LoadFailure(val error: InternalAdLoadError) : LoadResult<Nothing>()

interface InternalAdLoadListener<in A> {
    fun onAdFailedToLoad(error: InternalAdLoadError)
    fun onAdLoaded(ad: A)
}

/** Builds the loaded ad from the server's non-empty list of ads. */
fun interface AdParser<out A> {
    /**
     * Runs on the worker. If it throws a JSONException or an IllegalArgumentException, the load
     * turns that into an INTERNAL_ERROR result.
     */
    fun parse(ads: JSONArray, request: InternalCtvBannerAdRequest, size: InternalCtvBannerAdSize?): A
}

/** Hands a load's outcome, on the main thread, once, to the listener set at that time. */
class LoadDelivery<A> {
    /**
     * Read at delivery time, so a listener set any time before the posted result runs still gets
     * it.
     */
    var listener: InternalAdLoadListener<A>? = null
    private var delivered = false

    /**
     * The first result wins and any later one returns here. The flag is plain, so every call must
     * come on one thread; start's post keeps the server's result on the main thread.
     */
    fun deliver(result: LoadResult<A>) {
        if (delivered) return
        delivered = true
        when (result) {
            is LoadSuccess -> listener?.onAdLoaded(result.value)
            is LoadFailure -> listener?.onAdFailedToLoad(result.error)
        }
    }
}

/**
 * One ad request: sent to the ad server on the worker, parsed there, and answered on the main
 * thread. Cancelling answers at once with the reason, and the server's answer is then dropped.
 */
class AdLoadOperation<A>(
    private val dependencies: CtvLoaderDependencies,
    private val adParser: AdParser<A>,
    private val request: InternalCtvBannerAdRequest,
    private val size: InternalCtvBannerAdSize?,
    private val format: String,
    private val context: Context,
) {
    val delivery = LoadDelivery<A>()

    fun start() {
        // Read on the calling thread, before the hop to the worker.
        val serverUrl = dependencies.adServerUrl
        dependencies.worker.execute {
            val result = when {
                // The checks run in order, so a blank ad unit id gives INVALID_REQUEST even when
                // no server address is set.
                request.adUnitId.isBlank() -> failure(AdLoadErrorKind.INVALID_REQUEST, "The ad unit id is empty")
                serverUrl == null -> failure(AdLoadErrorKind.INTERNAL_ERROR, "The ad server address is not set")
                else -> load(serverUrl)
            }
            // Even the quick failures go through the main thread, so a listener never hears back
            // on the caller's own stack.
            dependencies.mainHandler.post { delivery.deliver(result) }
        }
    }

    fun cancel(reason: AdLoadErrorKind = AdLoadErrorKind.CANCELLED) {
        // Delivers at once, on the caller's thread, and does not stop the network call; when its
        // answer arrives later, delivery is already done and the answer is dropped.
        delivery.deliver(failure(reason, "The load was cancelled"))
    }

    private fun load(serverUrl: String): LoadResult<A> = try {
        val (status, body) = dependencies.fetch(requestUrl(serverUrl))
        // A 204 is taken as no fill without reading the body.
        val ads = if (status == 204) null else JSONObject(String(body)).optJSONArray("ads")
        // Traced cases: 404 gives INVALID_REQUEST, and 302 or 503 gives NETWORK_ERROR. A 200 with
        // no ads array or an empty one gives NO_FILL. Only a status under 300 with at least one ad
        // reaches the parser.
        when {
            status in 400..499 -> failure(AdLoadErrorKind.INVALID_REQUEST, "The ad server refused the request: HTTP $status")
            status >= 300 -> failure(AdLoadErrorKind.NETWORK_ERROR, "The ad server failed: HTTP $status")
            ads == null || ads.length() == 0 -> failure(AdLoadErrorKind.NO_FILL, "No ad for ${request.adUnitId}")
            else -> LoadSuccess(adParser.parse(ads, request, size))
        }
    } catch (e: IOException) {
        // Covers failed connects, timeouts and read errors from fetch.
        failure(AdLoadErrorKind.NETWORK_ERROR, "The ad server is unreachable: $e")
    } catch (e: JSONException) {
        failure(AdLoadErrorKind.INTERNAL_ERROR, "The ad server's answer is malformed: ${e.message}")
    } catch (e: IllegalArgumentException) {
        // For instance, a size_type that the response size enum does not know.
        failure(AdLoadErrorKind.INTERNAL_ERROR, "The ad server's answer has an unknown value: ${e.message}")
    }

    private fun failure(kind: AdLoadErrorKind, description: String) = LoadFailure(kind.toError(description, request.adUnitId))

    /**
     * For ad unit u1 with a fixed 320x50 size, this gives
     * base/ads?ad_unit_id=u1&format=ctv_banner&app_id=<package>&width=320&height=50&size_type=fixed,
     * followed by any other set fields.
     */
    private fun requestUrl(serverUrl: String): String {
        val query = linkedMapOf(
            "ad_unit_id" to request.adUnitId,
            "format" to format,
            "app_id" to context.packageName,
            "width" to size?.width?.toString(),
            "height" to size?.height?.toString(),
            "size_type" to size?.sizeType?.name?.lowercase(),
            "context_query" to request.contextQuery,
            "context_tags" to request.contextTags?.joinToString(","),
            "age" to request.age,
            "gender" to request.gender,
            "lat" to request.location?.latitude?.toString(),
            "lon" to request.location?.longitude?.toString(),
            "bidding_data" to request.biddingData,
            "theme" to request.preferredAdTheme?.value,
        )
        // The app's own parameters go in last: a name already present keeps its place and takes
        // the app's value.
        request.parameters?.let { query.putAll(it) }
        val builder = Uri.parse(serverUrl).buildUpon().appendEncodedPath("ads")
        // Null values are left out, so without a size or a location no width, height, size_type,
        // lat or lon is sent; the builder encodes each value.
        query.forEach { (name, value) -> if (value != null) builder.appendQueryParameter(name, value) }
        return builder.build().toString()
    }
}

/**
 * Loads one format of CTV ad. Every load, by listener or suspended, is kept in [loadOperations]
 * (and a suspended one's coroutine in [loadingJobs]) until the caller cancels and clears them.
 */
open class InternalCtvAdLoader<A>(
    val context: Context,
    val dependencies: CtvLoaderDependencies,
    val adParser: AdParser<A>,
    val format: String,
) {
    /**
     * The Jobs of suspended loads, kept for the caller to cancel.
     */
    val loadingJobs = mutableListOf<Job>()
    /**
     * Every operation made, from both entry points.
     */
    val loadOperations = mutableListOf<AdLoadOperation<A>>()

    private fun newOperation(request: InternalCtvBannerAdRequest, size: InternalCtvBannerAdSize) =
        AdLoadOperation(dependencies, adParser, request, size, format, context).also { loadOperations.add(it) }

    /**
     * The listener is set before start, though delivery would still find a listener set later,
     * since the result is posted.
     */
    fun loadAd(data: InternalCtvBannerAdRequest, size: InternalCtvBannerAdSize, listener: InternalAdLoadListener<A>) {
        val operation = newOperation(data, size)
        operation.delivery.listener = listener
        operation.start()
    }

    /** Call on the main thread. */
    suspend fun load(request: InternalCtvBannerAdRequest, size: InternalCtvBannerAdSize): LoadResult<A> {
        // Kept only when the caller's context has a Job.
        currentCoroutineContext()[Job]?.let { loadingJobs.add(it) }
        return suspendCancellableCoroutine { continuation ->
            val operation = newOperation(request, size)
            // Turns the delivered outcome back into a LoadResult that resumes the coroutine.
            operation.delivery.listener = object : InternalAdLoadListener<A> {
                override fun onAdFailedToLoad(error: InternalAdLoadError) = continuation.resume(LoadFailure(error))
                override fun onAdLoaded(ad: A) = continuation.resume(LoadSuccess(ad))
            }
            // A cancellation handler may run on any thread, so cancel is posted to the main
            // thread, where deliver runs. There it marks delivery done, so the server's answer is
            // dropped.
            continuation.invokeOnCancellation { dependencies.mainHandler.post { operation.cancel() } }
            operation.start()
        }
    }
}
