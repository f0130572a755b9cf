package com.vallania.sdk.ads.nativead;

import c.Nullable2;

/**
 * Gives access to the video lifecycle callbacks; null may be passed to clear them.
 */
public interface VideoController {
    VideoLifecycleCallbacks getVideoLifecycleCallbacks();

    void setVideoLifecycleCallbacks(@Nullable2 VideoLifecycleCallbacks lifecycleCallback);
}
