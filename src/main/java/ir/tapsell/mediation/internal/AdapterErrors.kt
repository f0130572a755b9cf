/*
 * Collects error reports about adapters. The message names the ad type and the adapter's class, so
 * the wrong adapter can be traced.
 */
package ir.tapsell.mediation.internal

import errors.ErrorReporter
import ir.tapsell.mediation.adnetwork.adapter.Adapter

/**
 * Errors of adapters that the mediator finds.
 */
object AdapterErrors {
    /** An adapter was handed a request of another type than its own; this raises. */
    @JvmStatic
    fun reportInvalidAdapter(adapter: Adapter) {
        // Uses the runtime class name, so a subclass appears under its own name.
        ErrorReporter.raise("Invalid adapter was provided for ${adapter.type} ad: ${adapter::class.java.name}")
    }
}

/** BannerSize's companion. */
class BannerSizeHelper

/** MediationInfoAdapter's companion. */
class MediationInfoCompanion
