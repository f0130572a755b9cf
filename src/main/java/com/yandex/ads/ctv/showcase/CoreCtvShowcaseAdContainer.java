package com.yandex.ads.ctv.showcase;

import android.view.ViewGroup;

import c.InternalApi;
import c.Exposed;

import org.jetbrains.annotations.NotNull;

@InternalApi(InternalApi.Audience.LIBRARY_GROUP)
@Exposed
public interface CoreCtvShowcaseAdContainer {
    /**
     * Holds the full showcase ad. The preview uses CoreCtvShowcasePreviewAdContainer instead.
     */
    @NotNull
    ViewGroup getViewGroup();
}
