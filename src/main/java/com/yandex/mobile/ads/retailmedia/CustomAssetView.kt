package com.yandex.mobile.ads.retailmedia

import android.view.View

/**
 * Ad asset custom view render.
 */
@RetailMediaApi
public class CustomAssetView(
    /**
     * Custom view identifier.
     */
    public val name: String,

    /**
     * An instance of the view that contains ad asset.
     */
    public val customView: View,

    /**
     * A handler for custom ad asset view click events.
     */
    public val customClickListener: OnCustomAssetClickListener,
) {

    /**
     * Two instances are equal only when name, view and click listener are all equal. View does not
     * override equals, so the views compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an instance of any other class never compares
        // equal.
        if (javaClass != other?.javaClass) return false

        other as CustomAssetView

        if (name != other.name) return false
        if (customView != other.customView) return false
        if (customClickListener != other.customClickListener) return false

        return true
    }

    /**
     * Built from the same three properties as equals; both must change together. For example,
     * name.hashCode() = h gives (31 * h + view hash) * 31 + listener hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + customView.hashCode()
        result = 31 * result + customClickListener.hashCode()
        return result
    }
}
