/*
 * Holds a proxy's host and port for a generated Moshi adapter, with equality over both fields and
 * a host:port string form.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ProxyData(@JvmField val host: String, @JvmField val port: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyData) return false

        if (host != other.host) return false
        if (port != other.port) return false

        return true
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        // Mixes in both fields that equals compares, so equal proxies hash alike.
        result = 31 * result + port
        return result
    }

    override fun toString(): String {
        return "$host:$port"
    }
}
