/*
 * A per-request slot for a bridge loader; @Volatile makes a write on one thread visible to a read
 * on another.
 */
package com.velvovik.adapters.google.core

/**
 * The bridge loader of a Google request for a "Core" unit, from its registration until the
 * response claims it (GoogleAdTracker).
 */
class BridgeRequestHolder {
    @Volatile
    var loader: BridgeAdLoader? = null
}
