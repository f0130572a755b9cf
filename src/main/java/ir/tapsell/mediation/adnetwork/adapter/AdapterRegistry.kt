/*
 * Maps ad types to adapters for a single ad network. Instances come only from for_, and withType
 * returns the same registry so registrations can be chained.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.log.Tlog

class AdapterRegistry private constructor(
    val adNetwork: AdNetwork.Name,
    val adapters: MutableMap<AdType, Adapter> = mutableMapOf()
) {
    companion object {
        fun for_(name: AdNetwork.Name): AdapterRegistry {
            return AdapterRegistry(name)
        }
    }

    /**
     * The adapter is stored only when its own type equals the key; a mismatch is logged and
     * skipped, and registering a type again overwrites the earlier adapter.
     */
    fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
        if (type == adapter.type) {
            adapters[type] = adapter
        } else {
            Tlog.error(
                LogTag.T_MEDIATOR, LogTag.T_ADAPTER,
                "Provided adapter in registry does not have a valid type",
                "Expected" to type, "Provided" to adapter.type
            )
        }
        return this
    }

}
