/*
 * The contract the module's imageLoader binding fills with one of three implementations; cancel
 * takes only the URL, not the view or callbacks given to load.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

/**
 * Loads an image element's picture from its URL into its view: Glide or Coil when the app has
 * them, otherwise OkHttp. [onLoaded] clears the view's placeholder once the picture is in;
 * [onError] gets a failure.
 */
internal interface ImageLoader2 {
    fun load(view: ImageView, url: String, onLoaded: ImageViewResetAction, onError: ImageDownloadFailureHandler)

    fun cancel(url: String)
}
