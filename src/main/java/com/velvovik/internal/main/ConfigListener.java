/*
 * Called with the CAS id's unit right after its new config is applied.
 */
package com.velvovik.internal.main;

/** Told each time the server's config of a CAS id is applied. */
public interface ConfigListener {
    void onConfigUpdated(MainAdUnit unit);
}
