/*
 * Plain mutable fields that a renderer fills in; all of them start at zero.
 */
package com.talmevex.adsdk.api.core;

/**
 * What the renderer learned while showing an ad: the creative's size and the media's duration.
 */
public final class AdRenderCallback {
    public int width;
    public int height;
    public long duration;
}
