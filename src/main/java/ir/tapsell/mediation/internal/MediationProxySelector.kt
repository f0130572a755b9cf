/*
 * Decides for each connection URI whether traffic goes through the configured HTTP proxies,
 * through a fallback selector, or direct. Proxying applies only while the "proxyEnabled" config
 * flag is true and the host falls under a proxied domain. Other hosts outside .ir are logged and
 * collected in unproxiedHosts. Connection failures reported by the networking stack are logged and
 * counted against the current proxy data list.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.proxy.ProxyData
import support.IllegalArgumentMessageThrower
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

internal class MediationProxySelector(val config: CoreConfig) : ProxySelector() {
    /**
     * Used whenever no proxy list applies; when it is null or returns null, connections go direct
     * through noProxyList.
     */
    var fallbackSelector: ProxySelector? = null
    val noProxyList = listOf(Proxy.NO_PROXY)
    /**
     * Built from the loaded proxy data as unresolved HTTP proxy addresses, so the proxy host name
     * is not looked up when the list is built.
     */
    var proxies: List<Proxy>
    var proxyDataList: List<ProxyData>
    /**
     * Read from the "proxiedHosts" config key, with the built-in domain list below as the default.
     */
    var proxiedHosts = loadProxiedHosts()

    val unproxiedHosts = mutableSetOf<String>()
    /**
     * Keyed by the whole proxy data list, so each distinct proxy list keeps its own failure tally.
     */
    val failureCounts = mutableMapOf<List<ProxyData>, Int>()

    init {
        val proxyDataList = ProxyDataLoader.load(config)
        proxies = proxyDataList.map {
            Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(it.host, it.port))
        }
        this.proxyDataList = ProxyDataLoader.load(config)
    }

    /**
     * Called by the networking stack when a connection through a selected proxy fails; the log
     * passes through aggregate under the "proxy_failure" key with a one-second window.
     */
    override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {
        Tlog.warn
            .message("Failure in proxy connection.")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000L), ProxyFailureLogAction(this))
            .log()
        failureCounts[proxyDataList] = (failureCounts[proxyDataList] ?: 0) + 1
    }

    override fun select(uri: URI?): List<Proxy>? {
        if (uri == null) {
            IllegalArgumentMessageThrower.fail("Null value was received for uri in proxy selector")
            return null
        }
        if (config.getBoolean("proxyEnabled", false)) {
            val host = uri.host
            // A proxied domain matches itself and all of its subdomains
            if (proxiedHosts.any { host == it || host.endsWith(".$it") }) {
                // An empty proxy list defers to the fallback selector, and to a direct connection
                // if that is unset or gives null.
                return if (proxies.isEmpty()) {
                    fallbackSelector?.select(uri) ?: noProxyList
                } else {
                    proxies
                }
            }
        }
        // Reached when proxying is off or the host is not proxied; hosts outside the .ir domain
        // are logged and recorded in unproxiedHosts, while .ir hosts pass without a log.
        if (!uri.host.endsWith(".ir")) {
            Tlog.warn
                .message("Uri received but not proxied.")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
                .withData("Host", uri.host)
                .doNotReportToSentry()
                .log()
            unproxiedHosts.add(uri.host)
        }
        return fallbackSelector?.select(uri) ?: noProxyList
    }

    fun loadProxiedHosts(): List<String> {
        return config.getStringList(
            "proxiedHosts",
            listOf(
                "applvn.com",
                "chartboost.com",
                "applovin.com",
                "adtilt.com",
                "unityads.com",
                "unity3d.com",
                "unity3dusercontent.com",
                "wortise.com",
                "mobvista.com",
                "rayjump.com",
                "outbrainimg.com",
                "zemanta.com",
                "jampp.com",
                "innovid.com",
                "mintegral.net",
                "mintegral.com",
                "pubnative.net",
                "facebook.com",
                "vungle.com",
                "supersonicads.com",
                "ssacdn.com",
                "ironsrc.mobi",
                "ironsource.mobi",
                "code.jquery.com"
            )
        )
    }
}
