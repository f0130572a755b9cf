/*
 * Receives the outcome of a retail media load: the loaded RetailMedia on success, or an
 * AdRequestError on failure.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;

import com.yandex.mobile.ads.common.AdRequestError;

import org.jetbrains.annotations.NotNull;

@MarkedApi
@RetailMediaApi
public interface RetailMediaLoadListener {

   void onAdLoaded(@NotNull RetailMedia retailMedia);

   void onAdFailedToLoad(@NotNull AdRequestError error);
}
