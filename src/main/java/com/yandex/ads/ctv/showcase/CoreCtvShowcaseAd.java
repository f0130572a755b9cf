/*
 * Contract for a loaded CTV showcase ad with two binding targets: bindAd for a showcase container
 * and bindPreview for a preview container. Both return the banner package's
 * CoreCtvAdBindingResult. It also exposes ad info and an optional event listener.
 */
package com.yandex.ads.ctv.showcase;

import androidx.annotation.RestrictTo;
import c.Exposed;

import com.yandex.ads.ctv.banner.CoreCtvAdBindingResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvShowcaseAd {
    @NotNull
    CoreCtvAdBindingResult bindAd(@NotNull CoreCtvShowcaseAdContainer container);

    @NotNull CoreCtvAdBindingResult bindPreview(
            @NotNull CoreCtvShowcasePreviewAdContainer previewContainer);

    @NotNull
    CoreCtvShowcaseAdInfo getAdInfo();

    void setAdEventListener(@Nullable CoreCtvShowcaseAdEventListener eventListener);
}
