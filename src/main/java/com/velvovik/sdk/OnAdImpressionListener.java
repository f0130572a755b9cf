/*
 * Receives the AdContentInfo of each paid impression.
 */
package com.velvovik.sdk;

import androidx.annotation.NonNull;

/** Told of each paid impression, on the main thread. */
public interface OnAdImpressionListener {
    void onAdImpression(@NonNull AdContentInfo info);
}
