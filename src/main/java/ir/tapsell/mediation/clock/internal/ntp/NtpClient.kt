/*
 * Each query sends one 48-byte client packet over a fresh UDP socket, reads the answer into the
 * same buffer, checks it, and converts its timestamps to Unix milliseconds. requestTime repeats
 * the query and keeps the sample with the shortest round trip. Every failure reaches the caller as
 * an exception, which ClockService catches for each host.
 */
package ir.tapsell.mediation.clock.internal.ntp

import ir.tapsell.mediation.clock.internal.ClockSnapshot
import ir.tapsell.mediation.clock.internal.NtpResolver
import ir.tapsell.mediation.clock.internal.NtpSocketFactory
import ir.tapsell.mediation.clock.internal.SystemTimeSource
import java.io.IOException
import java.net.InetSocketAddress

/**
 * An SNTP client (RFC 4330) over UDP. The clock offset of one answer is
 * ((receive - originate) + (transmit - arrival)) / 2, its round trip
 * (arrival - originate) - (transmit - receive); the arrival time is the request's wall time moved
 * by the boot clock, so a change of the device clock meanwhile does not count.
 */
class NtpClient(
    private val deviceClock: SystemTimeSource,
    private val socketFactory: NtpSocketFactory,
    private val resolver: NtpResolver,
) {
    /** Asks [host] [samples] times and keeps the answer with the shortest round trip. */
    fun requestTime(host: String, timeoutMs: Long, samples: Int): ClockSnapshot {
        val address = resolver.resolve(host)
        // maxOf makes a zero or negative sample count still send one query. map runs every query
        // before choosing, so one failed sample aborts the whole request. Example: round trips of
        // 40, 25 and 60 keep the second snapshot.
        return (1..maxOf(samples, 1)).map { query(address, timeoutMs) }.minBy { it.second }.first
    }

    /**
     * Each query opens its own socket, which use closes on every path. soTimeout makes receive
     * throw SocketTimeoutException once timeoutMs passes without an answer.
     */
    private fun query(address: InetSocketAddress, timeoutMs: Long): Pair<ClockSnapshot, Long> =
        socketFactory.createSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val buffer = ByteArray(PACKET_SIZE)
            // First byte: leap indicator 0, version 3 in bits 3 to 5 and mode 3 in the low bits,
            // so (3 shl 3) or 3 = 27.
            buffer[0] = (VERSION shl 3 or MODE_CLIENT).toByte()
            val requestTime = deviceClock.currentTimeMs()
            val requestTicks = deviceClock.elapsedTimeMs()
            writeTimestamp(buffer, TRANSMIT, requestTime)
            // The server copies the client's transmit field into its originate field, so this copy
            // is compared below to match the answer to this request.
            val sent = buffer.copyOfRange(TRANSMIT, TRANSMIT + 8)
            socket.send(socketFactory.createPacket(buffer, address))
            // The answer overwrites the request in the same buffer, which is why the sent
            // timestamp was copied first.
            socket.receive(socketFactory.createPacket(buffer))
            val responseTicks = deviceClock.elapsedTimeMs()
            // The arrival wall time comes from the boot-clock delta. A request at 1_000_000 ms
            // with ticks 500 and an answer at ticks 620 gives 1_000_120, whatever the wall clock
            // did meanwhile.
            val responseTime = requestTime + (responseTicks - requestTicks)

            // The leap indicator is the top two bits and the mode the low three; the stratum is
            // the whole second byte, read unsigned.
            val leap = buffer[0].toInt() shr 6 and 3
            val mode = buffer[0].toInt() and 7
            val stratum = buffer[1].toInt() and 0xff
            if (mode != MODE_SERVER && mode != MODE_BROADCAST) throw IOException("Untrusted mode: $mode")
            // Stratum 0 marks a kiss-o'-death answer and 16 or more is unsynchronized; leap 3 is
            // the alarm state.
            if (stratum !in 1..15) throw IOException("Untrusted stratum: $stratum")
            if (leap == 3) throw IOException("Unsynchronized server")
            if (!buffer.copyOfRange(ORIGINATE, ORIGINATE + 8).contentEquals(sent)) {
                throw IOException("The answer is not to this request")
            }
            val receive = readTimestamp(buffer, RECEIVE)
            val transmit = readTimestamp(buffer, TRANSMIT)
            if (transmit == 0L) throw IOException("Zero transmit time")

            // Example: 120 ms between send and arrival, with the server holding the packet 20 ms
            // (receive 1550, transmit 1570), gives a round trip of 100.
            val roundTrip = (responseTicks - requestTicks) - (transmit - receive)
            // Example: request 1000, receive 1550, transmit 1570 and arrival 1120 give (550 + 450)
            // / 2 = 500, so the server is 500 ms ahead of the device.
            val offset = ((receive - requestTime) + (transmit - responseTime)) / 2
            ClockSnapshot(responseTime, responseTicks, offset, deviceClock) to roundTrip
        }

    companion object {
        const val PACKET_SIZE = 48
        const val ORIGINATE = 24
        const val RECEIVE = 32
        const val TRANSMIT = 40
        const val VERSION = 3
        const val MODE_CLIENT = 3
        const val MODE_SERVER = 4
        const val MODE_BROADCAST = 5
        /** Seconds from the NTP era (1900) to the Unix epoch (1970). */
        const val OFFSET_1900_TO_1970 = 2_208_988_800L

        /** An NTP timestamp: seconds since 1900, then the fraction of a second, both 32-bit. */
        fun readTimestamp(buffer: ByteArray, offset: Int): Long {
            val seconds = readUnsigned32(buffer, offset)
            val fraction = readUnsigned32(buffer, offset + 4)
            if (seconds == 0L && fraction == 0L) return 0L
            // The fraction is below 2^32, so fraction * 1000 fits in a Long before dividing. A
            // fraction of 0x8000_0000 adds 500 ms.
            return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x1_0000_0000L
        }

        fun writeTimestamp(buffer: ByteArray, offset: Int, timeMs: Long) {
            val seconds = timeMs / 1000 + OFFSET_1900_TO_1970
            // The inverse of readTimestamp, using truncating division: 500 ms into the second
            // gives 500 * 2^32 / 1000 = 2^31.
            val fraction = timeMs % 1000 * 0x1_0000_0000L / 1000
            // Both halves are written big-endian, most significant byte first; toByte keeps only
            // the low eight bits of each shift.
            for (i in 0..3) buffer[offset + i] = (seconds shr 8 * (3 - i)).toByte()
            for (i in 0..3) buffer[offset + 4 + i] = (fraction shr 8 * (3 - i)).toByte()
        }

        /**
         * Masking each byte with 0xff stops a negative byte's sign bits from spreading into the
         * result.
         */
        private fun readUnsigned32(buffer: ByteArray, offset: Int): Long =
            (0..3).fold(0L) { acc, i -> acc shl 8 or (buffer[offset + i].toLong() and 0xff) }
    }
}
