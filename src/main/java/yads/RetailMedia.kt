/*
 * Turns the ad server's JSON reply for an ad unit into retail media ads and shows them in app
 * views. loadAd runs an AdLoadOperation whose parser maps each element of the reply's ads array to
 * a RetailMediaAdImpl, and whose delivery listener passes the result or error to the caller.
 * loadImages fetches an ad's images on the shared worker and stores the bitmaps on the main
 * thread, and bindRetailMediaAd reads that store, so images appear only in binds made after the
 * image listeners hear that loading finished.
 */
@file:OptIn(RetailMediaApi::class)

package yads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.common.AdBindingResult
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdAssets
import com.yandex.mobile.ads.nativeads.NativeAdImageLoadingListener
import com.yandex.mobile.ads.nativeads.Rating
import com.yandex.mobile.ads.retailmedia.RetailMedia
import com.yandex.mobile.ads.retailmedia.RetailMediaAd
import com.yandex.mobile.ads.retailmedia.RetailMediaAdEventListener
import com.yandex.mobile.ads.retailmedia.RetailMediaAdException
import com.yandex.mobile.ads.retailmedia.RetailMediaAdViewBinder
import com.yandex.mobile.ads.retailmedia.RetailMediaApi
import com.yandex.mobile.ads.retailmedia.RetailMediaLoadListener
import com.yandex.mobile.ads.retailmedia.type.RetailMediaAdType
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/** Gives the views in which an ad's assets are shown, by asset name. */
interface AssetViewProvider {
    fun getAssetView(id: String): View?
    fun getAssetViews(): Map<String, View?>
}

/** Loads the retail media ads of an ad unit from the ad server. */
class RetailMediaAdLoader(context: Context) {
    /**
     * The application context outlives any activity passed in, and it also backs the click handler
     * of every parsed ad.
     */
    private val context = context.applicationContext
    /**
     * One set of dependencies serves every load of this loader and is handed to each ad, whose
     * loadImages uses its worker, fetch and main handler.
     */
    private val dependencies = CtvLoaderDependencies(context)

    fun loadAd(adUnitId: String, listener: RetailMediaLoadListener) {
        // Ads keep the array's order. The parser's third argument is ignored, and an empty array
        // gives a RetailMediaImpl with an empty list.
        val parser = AdParser { ads, request, _ -> RetailMediaImpl((0 until ads.length()).map { parseAd(ads.getJSONObject(it), request.adUnitId) }) }
        val operation = AdLoadOperation(dependencies, parser, InternalCtvBannerAdRequest(adUnitId), null, "retail_media", context)
        // The listener is set before start, so no result can arrive while no one is listening.
        operation.delivery.listener = object : InternalAdLoadListener<RetailMedia> {
            // The internal code and description are carried over unchanged into the public
            // AdRequestError.
            override fun onAdFailedToLoad(error: InternalAdLoadError) = listener.onAdFailedToLoad(AdRequestError(error.code, error.description))
            override fun onAdLoaded(ad: RetailMedia) = listener.onAdLoaded(ad)
        }
        operation.start()
    }

    private fun parseAd(ad: JSONObject, adUnitId: String): RetailMediaAdImpl {
        val assets = CtvAdAssets.from(ad)
        val texts = assets.texts
        // optDouble gives NaN for a missing or non-numeric rating, and that NaN becomes null. A
        // missing assets object also gives null.
        val rating = ad.optJSONObject("assets")?.optDouble("rating")?.takeUnless { it.isNaN() }?.toFloat()
        val images = ad.optJSONObject("images") ?: JSONObject()
        val custom = ad.optJSONObject("custom_assets") ?: JSONObject()
        // The ten texts are passed by position, so their order must match the NativeAdAssets
        // constructor.
        return RetailMediaAdImpl(
            NativeAdAssets(
                texts["title"], texts["body"], texts["sponsored"], texts["call_to_action"], texts["domain"],
                texts["warning"], texts["age"], texts["review_count"], texts["price"], rating,
            ),
            RetailMediaAdType.valueOf(ad.optString("type", "banner").uppercase()),
            AdInfo(adUnitId),
            assets,
            images.keys().asSequence().associateWith { images.getString(it) },
            custom.keys().asSequence().associateWith { custom.getString(it) },
            CtvClickHandler(context),
            dependencies,
        )
    }
}

class RetailMediaImpl(private val ads: List<RetailMediaAd>) : RetailMedia {
    override fun getRetailMediaAds(): List<RetailMediaAd> = ads

    /** Binds the first ad. */
    override fun bind(viewBinder: RetailMediaAdViewBinder) {
        // first() throws NoSuchElementException when the list is empty. Only the first ad is
        // bound.
        val result = ads.first().bindRetailMediaAd(viewBinder)
        if (result is AdBindingResult.Failure) throw RetailMediaAdException(result.description)
    }
}

/**
 * A retail media ad. Binding shows its texts, rating, loaded images and custom assets in the
 * binder's views; the title's view is required. A click on the ad's view opens its click URL.
 */
class RetailMediaAdImpl(
    private val assets: NativeAdAssets,
    private val type: RetailMediaAdType,
    private val adInfo: AdInfo,
    private val adContent: CtvAdAssets,
    private val imageUrls: Map<String, String>,
    private val customAssets: Map<String, String>,
    private val clickHandler: CtvClickHandler,
    private val dependencies: CtvLoaderDependencies,
) : RetailMediaAd {
    /**
     * Read at click and impression time rather than at bind time, so a listener set after binding
     * still hears clicks.
     */
    private var eventListener: RetailMediaAdEventListener? = null
    private val imageListeners = CopyOnWriteArrayList<NativeAdImageLoadingListener>()
    /**
     * Written only in the main-handler post of loadImages and read by bindRetailMediaAd, with both
     * on the main thread.
     */
    private val images = mutableMapOf<String, Bitmap>()
    /**
     * Makes the impression one per ad instance however many times it is bound.
     */
    private var impressionReported = false

    override fun getAdAssets() = assets

    override fun getAdType() = type

    override fun getAdInfo() = adInfo

    override fun setRetailMediaAdEventListener(listener: RetailMediaAdEventListener?) {
        eventListener = listener
    }

    override fun bindRetailMediaAd(viewBinder: RetailMediaAdViewBinder): AdBindingResult {
        // Returning here leaves every view untouched, so a failed bind has no partial effect.
        if (viewBinder.titleView == null) return AdBindingResult.Failure("The binder has no view for the title")
        viewBinder.customMediaView?.showRequiredByType(type)
        for ((id, view) in viewBinder.getAssetViews()) {
            // An asset is shown only when its view has the matching type. A text sent to an
            // ImageView, or a key with no asset, is skipped.
            adContent.texts[id]?.let { (view as? TextView)?.text = it }
            images[id]?.let { (view as? ImageView)?.setImageBitmap(it) }
        }
        (viewBinder.ratingView as? Rating)?.setRating(assets.rating)
        (viewBinder.mediaView as? MediaView)?.let { media ->
            media.removeAllViews()
            images["media"]?.let { bitmap -> media.addView(ImageView(media.context).apply { setImageBitmap(bitmap) }) }
        }
        for (custom in viewBinder.customAssets) {
            // A custom asset with no value from the server is left unset and gets no click
            // listener.
            val value = customAssets[custom.name] ?: continue
            (custom.customView as? TextView)?.text = value
            custom.customView.setOnClickListener { custom.customClickListener.onCustomAssetClick(custom.name) }
        }
        val click = View.OnClickListener {
            eventListener?.onAdClicked()
            // onAdClicked is reported before the click URL is handled. onLeftApplication follows
            // only when the handler returns InternalClickSuccess.
            if (clickHandler.handle(adContent.clickUrl) is InternalClickSuccess) eventListener?.onLeftApplication()
        }
        viewBinder.nativeAdView.setOnClickListener(click)
        viewBinder.callToActionView?.setOnClickListener(click)
        if (!impressionReported) {
            // The flag is set even when no event listener is set yet. A listener added after the
            // first bind therefore never hears the impression.
            impressionReported = true
            eventListener?.onImpression(adContent.impressionData)
        }
        return AdBindingResult.Success
    }

    /** Fetches the ad's images on the worker; the listeners hear when all are done. */
    override fun loadImages() {
        dependencies.worker.execute {
            val loaded = imageUrls.mapNotNull { (name, url) ->
                try {
                    val (status, body) = dependencies.fetch(url)
                    // A bitmap is kept only if it decodes and the status is below 300. For
                    // example, a 404 reply whose body is a valid image is still dropped.
                    BitmapFactory.decodeByteArray(body, 0, body.size)?.takeIf { status < 300 }?.let { name to it }
                } catch (e: IOException) {
                    // A failed fetch drops only that image. Other exceptions are not caught here
                    // and end the whole worker task.
                    null
                }
            }
            // The listeners are told even when every image failed, in which case nothing is added
            // to images.
            dependencies.mainHandler.post {
                images.putAll(loaded)
                imageListeners.forEach { it.onFinishLoadingImages() }
            }
        }
    }

    override fun addImageLoadingListener(listener: NativeAdImageLoadingListener) {
        imageListeners.add(listener)
    }

    override fun removeImageLoadingListener(listener: NativeAdImageLoadingListener) {
        imageListeners.remove(listener)
    }
}
