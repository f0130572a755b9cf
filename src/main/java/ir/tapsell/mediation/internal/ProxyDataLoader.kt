/*
 * Reads the "proxies" list from the config; orEmpty turns a null result into an empty list, so
 * callers never see null.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.proxy.ProxyData

/**
 * The HTTP proxies that the config gives ("proxies": host and port of each).
 */
internal object ProxyDataLoader {
    fun load(config: CoreConfig): List<ProxyData> =
        config.getObjectList("proxies", ProxyData::class.java).orEmpty()
}
