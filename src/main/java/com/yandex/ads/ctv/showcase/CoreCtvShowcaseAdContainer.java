/*
 * Container passed to CoreCtvShowcaseAd.bindAd, exposing the non-null ViewGroup used for binding.
 */
package com.yandex.ads.ctv.showcase;

import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import c.Exposed;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvShowcaseAdContainer {
    @NotNull
    ViewGroup getViewGroup();
}
