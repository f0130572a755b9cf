/*
 * Callbacks the SDK makes to the app for a bound native ad: its click, leaving the app after a
 * click, and its first impression.
 */
package com.yandex.mobile.ads.nativeads;

import org.jetbrains.annotations.Nullable;

/** Hears what happens to a bound native ad. */
public interface NativeAdEventListener {
    void onAdClicked();

    /** The ad's click opened another app (a browser, or the app of a deeplink). */
    void onLeftApplication();

    /** Once per ad, when it is first shown; the data is what the ad server gave for it. */
    void onImpression(@Nullable String impressionData);
}
