/*
 * Holds the current MRAID state of a rendered HTML ad as plain text.
 */
package com.talmevex.adsdk.inner.mraid;

/**
 * The MRAID state of a rendered HTML ad: "loading", "default", "expanded" or "hidden".
 */
public final class MraidController {
    /**
     * Starts in "loading"; any other value is assigned by callers.
     */
    public String state = "loading";
}
