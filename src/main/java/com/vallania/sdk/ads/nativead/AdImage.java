package com.vallania.sdk.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.Nullable2;

/**
 * One image asset of a native ad. Either the drawable or the URI may be null.
 */
public interface AdImage {
    /**
     * Returns the image's scaling factor, specifying the relationship between this image's intrinsic width and height.
     */
    float getAspectRatio();

    @Nullable2
    Drawable getDrawable();

    @Nullable2
    Uri getUri();
}
