/*
 * Creates an unbound UDP socket and packets that span their whole buffer. The addressed packet
 * sends a request, and the other receives the answer into the same buffer.
 */
package ir.tapsell.mediation.clock.internal

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress

/** The UDP socket and packets of one NTP request. */
class NtpSocketFactory {
    fun createSocket() = DatagramSocket()

    fun createPacket(buffer: ByteArray) = DatagramPacket(buffer, buffer.size)

    fun createPacket(buffer: ByteArray, address: InetSocketAddress) = DatagramPacket(buffer, buffer.size, address)
}
