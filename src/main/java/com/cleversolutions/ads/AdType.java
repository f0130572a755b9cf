/*
 * Ad formats known to the SDK, with None as an extra value.
 */
package com.cleversolutions.ads;

/** The kind of an ad, as the app sees it. */
public enum AdType {
    Banner, Interstitial, Rewarded, AppOpen, Native, None
}
