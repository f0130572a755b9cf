/*
 * Adapter state labelled "Available" that holds the ready adapter and prints it.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal data class AvailableAdapterState(val adapter: Adapter) : AdapterState("Available") {
    override fun toString(): String = "Available(adapter=$adapter)"
}
