package com.yandex.ads.ctv.banner;

import android.view.ViewGroup;

import c.InternalApi;
import c.Exposed;

import org.jetbrains.annotations.NotNull;

@InternalApi(InternalApi.Audience.LIBRARY_GROUP)
@Exposed
public interface CoreCtvBannerAdContainer {
    /**
     * This view group is what bind() receives, and it must not be null.
     */
    @NotNull
    ViewGroup getViewGroup();
}
