/*
 * Each network's state answers two questions for reports: its error text and its response entry.
 * IdleState is the shared instance for a network that was never reached.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The state of one ad network within one request's waterfall: idle until the network is asked,
 * pending while it is, then filled, late filled or failed.
 */
internal interface AdNetworkFillResult {
    /** The failure message, for a failed network only. */
    fun errorMessage(): String?

    /** The network's answer as it is reported. */
    fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse
}

/**
 * A network that was never asked; reported as UNREACHED.
 */
internal object IdleState : AdNetworkFillResult {
    override fun errorMessage(): String? = null

    /**
     * Carries only the name and status, with no fill details.
     */
    override fun toResponse(name: AdNetwork.Name) =
        AdNetworkFillResponse(name.name, AdNetworkFillStatus.UNREACHED)

    /**
     * A short readable name for logs.
     */
    override fun toString(): String = "Idle"
}
