/*
 * Container passed to CoreCtvBannerAd.bind, exposing the non-null ViewGroup the binding works
 * with.
 */
package com.yandex.ads.ctv.banner;

import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import c.Exposed;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvBannerAdContainer {
    @NotNull
    ViewGroup getViewGroup();
}
