package com.vallania.sdk.ads.nativead;

/**
 * The app's callbacks for a native ad's video, set through VideoController.
 */
public abstract class VideoLifecycleCallbacks {
}
