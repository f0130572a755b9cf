/*
 * The two kinds of retail media ad, which decide whose views show the ad.
 */
package com.yandex.mobile.ads.retailmedia.type;

/** A product promo shows the app's own views for the product; a banner shows the ad's media. */
public enum RetailMediaAdType {
    PRODUCT_PROMO,
    BANNER
}
