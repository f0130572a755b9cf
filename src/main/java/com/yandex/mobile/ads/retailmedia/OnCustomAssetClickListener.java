/*
 * Callback the app sets to hear clicks on a retail media ad's custom assets, which are told apart
 * by name.
 */
package com.yandex.mobile.ads.retailmedia;

import org.jetbrains.annotations.NotNull;

@RetailMediaApi
public interface OnCustomAssetClickListener {
    /** The view of the custom asset with this name was clicked. */
    void onCustomAssetClick(@NotNull String name);
}
