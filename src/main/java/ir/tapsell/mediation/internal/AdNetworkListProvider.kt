package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Supplies the lazy value in AdapterProvider. It always returns defaultNetworks.
 */
internal object AdNetworkListProvider : () -> List<AdNetwork.Name> {
    override fun invoke(): List<AdNetwork.Name> {
        return defaultNetworks
    }
}
