/*
 * Reloads the selector's proxy state from its config, sets proxyDataList, builds HTTP proxies from
 * a second load of the same config, and then refreshes proxiedHosts.
 */
package ir.tapsell.mediation.internal

import java.net.InetSocketAddress
import java.net.Proxy

internal class ProxyInitializer(private val proxySelector: MediationProxySelector) : () -> Unit {
    override fun invoke() {
        proxySelector.proxyDataList = ProxyDataLoader.load(proxySelector.config)
        proxySelector.proxies =
            ProxyDataLoader.load(proxySelector.config).map {
                // createUnresolved keeps the host name unresolved here.
                Proxy(
                    Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(it.host, it.port)
                )
            }
        proxySelector.proxiedHosts = proxySelector.loadProxiedHosts()
    }
}
