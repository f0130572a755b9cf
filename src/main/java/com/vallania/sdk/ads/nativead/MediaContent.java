package com.vallania.sdk.ads.nativead;

import androidx.annotation.NonNull;

/**
 * Media asset of a native ad. getVideoController is declared non-null even when there is no video.
 */
public interface MediaContent {
    /**
     * Returns the media content's aspect ratio, <code>width / height</code>.
     */
    float getAspectRatio();

    float getDuration();

    @NonNull VideoController getVideoController();

    /**
     * Returns true if the media content is backed by a video asset.
     */
    boolean hasVideoContent();
}
