/*
 * Implemented by a view so that it can receive a native ad's rating, which may be null.
 */
package com.yandex.mobile.ads.nativeads;

import org.jetbrains.annotations.Nullable;

/** A view that shows an ad's rating. */
public interface Rating {
    void setRating(@Nullable Float rating);
}
