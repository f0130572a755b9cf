/*
 * Pairs an ad network's name with its current fill state, which is mutable and starts idle.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkState(
    val name: AdNetwork.Name,
    var state: AdNetworkFillResult = IdleState
)
