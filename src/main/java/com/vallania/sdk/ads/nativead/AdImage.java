package com.vallania.sdk.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * One image asset of a native ad. Either the drawable or the URI may be null.
 */
public interface AdImage {
    /**
     * Returns the image's scaling factor, specifying the relationship between this image's intrinsic width and height.
     */
    float getAspectRatio();

    @Nullable
    Drawable getDrawable();

    @Nullable
    Uri getUri();
}
