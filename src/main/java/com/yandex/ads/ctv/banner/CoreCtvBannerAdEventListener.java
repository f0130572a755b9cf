/*
 * Events a banner delivers to the listener set through setAdEventListener: a click with its
 * result, and an impression whose data may be null.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;
import c.Exposed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvBannerAdEventListener {
    void onAdClicked(@NotNull CoreCtvAdClickResult result);

    void onImpression(@Nullable CoreCtvImpressionData impressionData);
}
