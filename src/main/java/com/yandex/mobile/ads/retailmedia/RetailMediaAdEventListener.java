/*
 * Adds nothing to NativeAdEventListener; it only gives retail media ads a listener type of their
 * own.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;

import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

@MarkedApi
@RetailMediaApi
public interface RetailMediaAdEventListener extends NativeAdEventListener {
}
