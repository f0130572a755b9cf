/*
 * Splits a host string at its last colon, then resolves the name through InetAddress.getByName,
 * which may block on a DNS lookup.
 */
package ir.tapsell.mediation.clock.internal

import java.net.InetAddress
import java.net.InetSocketAddress

/** Resolves an NTP host, "name" or "name:port"; NTP's port 123 when none is given. */
class NtpResolver {
    fun resolve(host: String): InetSocketAddress {
        // Example: "name:456" gives port 456 and the name "name". Both "name" and "name:x" have no
        // numeric suffix, so the whole string is used as the name with port 123.
        val port = host.substringAfterLast(':', "").toIntOrNull()
        val name = if (port == null) host else host.substringBeforeLast(':')
        return InetSocketAddress(InetAddress.getByName(name), port ?: NTP_PORT)
    }

    companion object {
        const val NTP_PORT = 123
    }
}
