/*
 * A loaded retail media result: binds its views through a binder, which may throw, and lists its
 * individual ads.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@MarkedApi
@RetailMediaApi
public interface RetailMedia {
   void bind(@NotNull RetailMediaAdViewBinder viewBinder) throws RetailMediaAdException;

   @NotNull
   List<RetailMediaAd> getRetailMediaAds();
}
