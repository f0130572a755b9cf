/*
 * Impression payload handed to onImpression, held as one raw string and returned unparsed.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CoreCtvImpressionData {
    @NotNull private final String rawData;

    public CoreCtvImpressionData(@NotNull String rawData) {
        this.rawData = rawData;
    }

    @NotNull
    public final String getRawData() {
        return this.rawData;
    }
}
