/*
 * Builds a native ad view. bind picks a template layout from the view's size, fills it from the
 * content, records the visible clickable views and then hands the views to the network for
 * registration. unbind clears what bind set.
 */
package com.velvovik.internal.content.nativead

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velvovik.internal.removeFromParent
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.sdk.android.R
import com.velvovik.sdk.nativead.CASNativeView

/**
 * Puts a native ad's assets in the template of a CASNativeView: texts, icon, the network's media
 * and AdChoices views; then the network registers the views for clicks and impressions.
 */
class NativeAdRenderer {

    fun bind(view: CASNativeView, content: MediationNativeAdContent, templateFlags: Int, fullScreen: Boolean) {
        view.removeAllViews()
        val size = view.adTemplateSize
        // A few sizes traced through the cases: fullScreen or a 300x400 template gives the
        // portrait full-screen layout, and 480x320 gets the landscape one only when fullScreen is
        // true. Otherwise 300x250 and 480x320 give mrec, 320x100 gives banner and 320x50 gives
        // small. With no size, a view that is not full screen gets mrec.
        val layout = when {
            fullScreen || (size != null && size.height >= 400) ->
                if (size != null && size.width > size.height) R.layout.cas_native_ad_fullscreen_landscape
                else R.layout.cas_native_ad_fullscreen_portrait
            size == null || size.height >= 250 -> R.layout.cas_native_ad_mrec_view
            size.height >= 90 -> R.layout.cas_native_ad_banner_view
            else -> R.layout.cas_native_ad_small_view
        }
        val root = LayoutInflater.from(view.context).inflate(layout, view, false) as ViewGroup
        view.addView(root)
        text(root, R.id.cas_native_headline, content.headline)
        text(root, R.id.cas_native_body, content.body)
        text(root, R.id.cas_native_advertiser, content.advertiser)
        text(root, R.id.cas_native_price, content.price)
        text(root, R.id.cas_native_store, content.store)
        text(root, R.id.cas_native_reviews, content.reviewCount)
        text(root, R.id.cas_native_ad_badge, content.adLabel ?: "Ad")
        val cta = root.findViewById<Button>(R.id.cas_native_cta)
        // A missing call-to-action text hides the button too.
        text(root, R.id.cas_native_cta, content.callToAction)
        val icon = root.findViewById<ImageView>(R.id.cas_native_icon)
        if (icon != null) {
            // A drawable wins over a URI; with neither, the icon is hidden.
            if (content.icon != null) icon.setImageDrawable(content.icon)
            else if (content.iconUri != null) icon.setImageURI(content.iconUri)
            else icon.visibility = View.GONE
        }
        val media = root.findViewById<ViewGroup>(R.id.cas_native_media_content)
        content.createMediaContentView(view.context)?.let { mediaView ->
            removeFromParent(mediaView)
            media?.addView(mediaView)
        } ?: media?.let { it.visibility = View.GONE }
        val choices = root.findViewById<ViewGroup>(R.id.cas_native_ad_choices)
        content.createAdChoicesContentView(view.context)?.let { choicesView ->
            removeFromParent(choicesView)
            choices?.addView(choicesView)
        }
        view.callToAction = cta
        // Computed after the texts were set, so hidden empty fields are left out.
        view.clickable = listOfNotNull<View>(
            root.findViewById(R.id.cas_native_headline), icon, cta, root.findViewById(R.id.cas_native_body)
        ).filter { it.visibility == View.VISIBLE }
        // Without a listener, the views stay unregistered with the network.
        val listener = content.listener ?: return
        // When the template has no media container, root takes its place.
        content.onRenderedInView(view, media ?: root, view, listener)
    }

    fun unbind(view: CASNativeView, content: MediationNativeAdContent) {
        view.clickable = emptyList()
        view.callToAction = null
        view.removeAllViews()
    }

    private fun text(root: View, id: Int, value: String?) {
        val view = root.findViewById<TextView>(id) ?: return
        // A null or empty value hides the view; a template without the id is skipped.
        if (value.isNullOrEmpty()) view.visibility = View.GONE else view.text = value
    }
}
