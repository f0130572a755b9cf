/*
 * Container passed to CoreCtvShowcaseAd.bindPreview, exposing the non-null ViewGroup used for the
 * preview binding.
 */
package com.yandex.ads.ctv.showcase;

import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import c.Exposed;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvShowcasePreviewAdContainer {
    @NotNull
    ViewGroup getViewGroup();
}
