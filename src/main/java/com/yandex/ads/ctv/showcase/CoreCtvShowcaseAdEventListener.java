/*
 * Showcase counterpart of the banner event listener, reusing its click result and impression data
 * types; the impression data passed may be null.
 */
package com.yandex.ads.ctv.showcase;

import androidx.annotation.RestrictTo;
import c.Exposed;

import com.yandex.ads.ctv.banner.CoreCtvAdClickResult;
import com.yandex.ads.ctv.banner.CoreCtvImpressionData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvShowcaseAdEventListener {
    void onAdClicked(@NotNull CoreCtvAdClickResult result);

    void onImpression(@Nullable CoreCtvImpressionData impressionData);
}
