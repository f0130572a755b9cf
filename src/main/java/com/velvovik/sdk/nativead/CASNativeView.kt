/*
 * Hosts a native ad. setNativeAd clears the old views, has the renderer bind the ad's content into
 * this view, and then gives the content a weak reference back to the view. The app reads the
 * clickable and call-to-action views through NativeAdAssetViews.
 */
package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.velvovik.internal.CallbackHolder
import com.velvovik.internal.content.nativead.NativeAdContentImpl
import com.velvovik.internal.content.nativead.NativeAdRenderer
import com.cleversolutions.ads.AdSize
import java.lang.ref.WeakReference

/**
 * A view that shows a native ad in the SDK's template of its size: banner, medium rectangle or
 * full screen.
 */
class CASNativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), NativeAdAssetViews {

    val renderer = NativeAdRenderer()

    /** The template size in dp; a medium rectangle when not set. */
    var adTemplateSize: AdSize? = null

    /**
     * Empty until set; getClickableViews returns this list as it is.
     */
    internal var clickable: List<View> = emptyList()
    internal var callToAction: Button? = null

    /** Shows the ad in this view; null clears the view. */
    fun setNativeAd(ad: NativeAdContent?) {
        // Runs first, so a null or unsupported ad leaves the view empty.
        removeAllViews()
        // Only the SDK's own NativeAdContentImpl can be shown; any other subclass is ignored.
        val content = ad as? NativeAdContentImpl ?: return
        renderer.bind(this, content.content, 0, false)
        // A weak reference, so the content does not keep this view alive.
        @Suppress("UNCHECKED_CAST")
        (content.viewRef as CallbackHolder<CASNativeView>).ref = WeakReference(this)
    }

    override fun getClickableViews(): List<View> = clickable

    override fun getCallToActionView(): Button? = callToAction
}
