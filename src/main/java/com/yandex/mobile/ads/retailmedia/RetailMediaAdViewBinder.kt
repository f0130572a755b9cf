package com.yandex.mobile.ads.retailmedia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quarilin.ads.nativeads.CustomizableMediaView
import com.yandex.mobile.ads.nativeads.Rating
import yads.AssetViewProvider

/**
 * Class used to define the views that will be used to render a retail media ad.
 *
 * The view assignment MUST be done during [RetailMediaAdViewBinder] creation.
 */
@Suppress("TooManyFunctions")
@RetailMediaApi
public class RetailMediaAdViewBinder private constructor(
    /**
     * Root view that holds the retail media ad.
     */
    public val nativeAdView: View,

    /**
     * Map of asset views that will be used to display ad assets.
     * Each asset corresponds to the specific view that will be used to show that asset.
     * See [getAssetView].
     */
    private val assetViews: Map<String, View?>,

    /**
     * List of [CustomAssetView]s.
     *
     * Each view is used to render custom ad assets.
     */
    public val customAssets: List<CustomAssetView>,

    /**
     * A wrapper around the ad's media view.
     */
    public val customMediaView: CustomMediaView?,
) : AssetViewProvider {

    /**
     * Returns the view that is associated with the specified asset.
     * If the view wasn't explicitly assigned, this method returns null.
     *
     * @param id Asset identifier
     * @return View for the specified asset or null, if it doesn't exist
     */
    override fun getAssetView(id: String): View? = assetViews[id]

    /** Returns the mapping between the asset identifiers and the views used to display the ad assets. */
    override fun getAssetViews(): Map<String, View?> = assetViews

    /**
     * Returns the view associated with the sponsored asset.
     */
    public val sponsoredView: TextView?
        get() = assetViews[ASSET_SPONSORED] as? TextView

    /**
     * Returns the view associated with the title asset.
     */
    public val titleView: TextView?
        get() = assetViews[ASSET_TITLE] as? TextView

    /**
     * Returns the view associated with the body asset.
     */
    public val bodyView: TextView?
        get() = assetViews[ASSET_BODY] as? TextView

    /**
     * Returns the view that is associated with the call to action asset.
     */
    public val callToActionView: TextView?
        get() = assetViews[ASSET_CALL_TO_ACTION] as? TextView

    /**
     * Returns the view that is associated with the close button asset.
     */
    public val closeButtonView: TextView?
        get() = assetViews[ASSET_CLOSE_BUTTON] as? TextView

    /**
     * A view for showing the ad's icon.
     */
    public val iconView: ImageView?
        get() = assetViews[ASSET_ICON] as? ImageView

    /**
     * A view for showing the ad's favicon.
     */
    public val faviconView: ImageView?
        get() = assetViews[ASSET_FAVICON] as? ImageView

    /**
     * A view for showing the ad's feedback.
     */
    public val feedbackView: ImageView?
        get() = assetViews[ASSET_FEEDBACK] as? ImageView

    /**
     * A view for showing the rating component.
     */
    public val ratingView: View?
        get() = assetViews[ASSET_RATING]

    /**
     * A view for showing the domain.
     */
    public val domainView: TextView?
        get() = assetViews[ASSET_DOMAIN] as? TextView

    /**
     * A view for showing a warning.
     */
    public val warningView: TextView?
        get() = assetViews[ASSET_WARNING] as? TextView

    /**
     * A view for showing the age.
     */
    public val ageView: TextView?
        get() = assetViews[ASSET_AGE] as? TextView

    /**
     * A view for showing the total number of reviews.
     */
    public val reviewCountView: TextView?
        get() = assetViews[ASSET_REVIEW_COUNT] as? TextView

    /**
     * A view for showing the price.
     */
    public val priceView: TextView?
        get() = assetViews[ASSET_PRICE] as? TextView

    /**
     * A view that holds the ad's media content.
     */
    public val mediaView: CustomizableMediaView?
        get() = customMediaView?.nativeMediaView

    /**
     * Builder class used for creation of the specific [RetailMediaAdViewBinder].
     * */
    @Suppress("TooManyFunctions")
    @RetailMediaApi
    public class Builder(
        /**
         * Root view that holds the retail media ad.
         */
        private val nativeAdView: View,
    ) {
        /**
         * LinkedHashMap keeps the order in which the setters were first called, and getAssetViews
         * exposes that order. Calling a setter again replaces the view but keeps the key's
         * original position.
         */
        private val assetViews = LinkedHashMap<String, View?>()
        /**
         * Defaults to an empty list, so build() without setCustomAssetViews gives no custom assets
         * rather than null.
         */
        private var customAssets: List<CustomAssetView> = emptyList()
        /**
         * Stays null unless set. The binder's mediaView is then null too.
         */
        private var customMediaView: CustomMediaView? = null

        /**
         * Defines the view used for showing the sponsored asset.
         *
         * @param sponsoredView The view of the sponsored asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setSponsoredView(sponsoredView: TextView?): Builder {
            // Passing null still stores the key with a null value. getAssetView returns null
            // either way, but the key is then listed in getAssetViews.
            assetViews[ASSET_SPONSORED] = sponsoredView
            return this
        }

        /**
         * Defines the view used for showing the title asset.
         *
         * @param titleView The view of the title asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setTitleView(titleView: TextView?): Builder {
            assetViews[ASSET_TITLE] = titleView
            return this
        }

        /**
         * Defines the view used for showing the body asset.
         *
         * @param bodyView The view of the body asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setBodyView(bodyView: TextView?): Builder {
            assetViews[ASSET_BODY] = bodyView
            return this
        }

        /**
         * Defines the view used for showing the call to action asset.
         *
         * @param callToActionView The view of the call to action asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setCallToActionView(callToActionView: TextView?): Builder {
            assetViews[ASSET_CALL_TO_ACTION] = callToActionView
            return this
        }

        /**
         * Defines the view used for showing the close button asset.
         *
         * @param closeButtonView The view of the close button asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setCloseButtonView(closeButtonView: TextView?): Builder {
            assetViews[ASSET_CLOSE_BUTTON] = closeButtonView
            return this
        }

        /**
         * Defines the view used for showing an ad's icon.
         *
         * @param iconView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setIconView(iconView: ImageView?): Builder {
            // Icon, favicon and feedback are stored as ImageView. Their typed getters use as?, so
            // any other view type under these keys reads as null.
            assetViews[ASSET_ICON] = iconView
            return this
        }

        /**
         * Defines the view used for showing an ad's favicon.
         *
         * @param faviconView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setFaviconView(faviconView: ImageView?): Builder {
            assetViews[ASSET_FAVICON] = faviconView
            return this
        }

        /**
         * Defines the view used for showing an ad's feedback.
         *
         * @param feedbackView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setFeedbackView(feedbackView: ImageView?): Builder {
            assetViews[ASSET_FEEDBACK] = feedbackView
            return this
        }

        /**
         * Defines the view used for showing an ad's rating.
         *
         * @param ratingView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun <T> setRatingView(ratingView: T?): Builder where T : View?, T : Rating {
            // T must be both a View and a Rating, so only rating-capable views can be stored under
            // this key. The ratingView getter returns it as a plain View without a cast.
            assetViews[ASSET_RATING] = ratingView
            return this
        }

        /**
         * Defines the view used for showing an ad's domain.
         *
         * @param domainView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setDomainView(domainView: TextView?): Builder {
            assetViews[ASSET_DOMAIN] = domainView
            return this
        }

        /**
         * Defines the view used for showing an ad's warning.
         *
         * @param warningView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setWarningView(warningView: TextView?): Builder {
            assetViews[ASSET_WARNING] = warningView
            return this
        }

        /**
         * Defines the view used for showing an ad's age.
         *
         * @param ageView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setAgeView(ageView: TextView?): Builder {
            assetViews[ASSET_AGE] = ageView
            return this
        }

        /**
         * Defines the view used for showing an ad's review count.
         *
         * @param reviewCountView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setReviewCountView(reviewCountView: TextView?): Builder {
            assetViews[ASSET_REVIEW_COUNT] = reviewCountView
            return this
        }

        /**
         * Defines the view used for showing an ad's price.
         *
         * @param priceView The view used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setPriceView(priceView: TextView?): Builder {
            assetViews[ASSET_PRICE] = priceView
            return this
        }

        /**
         * Defines a list of views describing custom assets.
         *
         * Each item in the list describes the custom view and its click handler.
         *
         * @param customAssetViews List of views that are used for this asset.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setCustomAssetViews(customAssetViews: List<CustomAssetView>): Builder {
            // Replaces any earlier list completely; calls do not accumulate.
            customAssets = customAssetViews
            return this
        }

        /**
         * Defines the view used for showing an ad's media content.
         *
         * @param mediaView The view used for this view.
         * @return The [Builder] object. This lets you use chained calls during object creation.
         */
        public fun setCustomMediaView(mediaView: CustomMediaView?): Builder {
            // The media view is kept outside assetViews, so it is never returned by getAssetView
            // or getAssetViews.
            customMediaView = mediaView
            return this
        }

        /**
         * Creates the [RetailMediaAdViewBinder] object with the set parameters.
         *
         * @return The created [RetailMediaAdViewBinder] instance. See [RetailMediaAdViewBinder].
         */
        public fun build(): RetailMediaAdViewBinder {
            // Asset views left unset are absent from the map, so their getters return null.
            return RetailMediaAdViewBinder(
                nativeAdView = nativeAdView,
                assetViews = assetViews,
                customAssets = customAssets,
                customMediaView = customMediaView,
            )
        }
    }

    /**
     * These strings are the map keys shared by the setters, the typed getters and getAssetView
     * lookups by id. Changing a value changes the id under which that asset's view is found.
     */
    private companion object {
        private const val ASSET_SPONSORED = "sponsored"
        private const val ASSET_TITLE = "title"
        private const val ASSET_BODY = "body"
        private const val ASSET_CALL_TO_ACTION = "call_to_action"
        private const val ASSET_CLOSE_BUTTON = "close_button"
        private const val ASSET_ICON = "icon"
        private const val ASSET_FAVICON = "favicon"
        private const val ASSET_FEEDBACK = "feedback"
        private const val ASSET_RATING = "rating"
        private const val ASSET_DOMAIN = "domain"
        private const val ASSET_WARNING = "warning"
        private const val ASSET_AGE = "age"
        private const val ASSET_REVIEW_COUNT = "review_count"
        private const val ASSET_PRICE = "price"
    }
}
