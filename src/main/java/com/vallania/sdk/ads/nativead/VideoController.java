/*
 * Gives access to the lifecycle callbacks of a native ad's video, and the setter accepts null.
 */
package com.vallania.sdk.ads.nativead;

import androidx.annotation.Nullable;

public interface VideoController {
    VideoLifecycleCallbacks getVideoLifecycleCallbacks();

    void setVideoLifecycleCallbacks(@Nullable VideoLifecycleCallbacks lifecycleCallback);
}
