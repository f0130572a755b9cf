/*
 * Stand-in for the NTP servers that the SDK's clock syncs with (public time servers can't be
 * reached here): a small SNTP server (RFC 4330) on UDP loopback. It answers each client request
 * with its own clock, moved by a skew that the run sets, as a server whose time differs from the
 * device's would, and counts the requests.
 */
package stubs.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

public final class NtpServer implements AutoCloseable {
    private static final long OFFSET_1900_TO_1970 = 2_208_988_800L;
    private final DatagramSocket socket;
    private final Thread thread;
    private final AtomicInteger requests = new AtomicInteger();
    /** How far this server's time is ahead of the machine's clock, in ms. */
    public volatile long skewMs;

    public NtpServer(long skewMs) throws IOException {
        this.skewMs = skewMs;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        thread = new Thread(this::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The host setting that names this server: "localhost:PORT". */
    public String host() {
        return "localhost:" + socket.getLocalPort();
    }

    public int requests() {
        return requests.get();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // Times are this machine's clock plus skewMs, where a real server reports its own
                // reference clock.
                long received = System.currentTimeMillis() + skewMs;
                if (packet.getLength() < 48 || (buffer[0] & 7) != 3) {
                    continue;
                }
                requests.incrementAndGet();
                byte[] answer = new byte[48];
                answer[0] = (byte) ((buffer[0] & 0x38) | 4); // no leap warning, the client's version, server mode
                answer[1] = 1; // stratum 1: a primary reference
                answer[2] = buffer[2];
                answer[3] = (byte) -20;
                System.arraycopy("LOCL".getBytes(), 0, answer, 12, 4);
                System.arraycopy(buffer, 40, answer, 24, 8); // originate = the client's transmit time
                // The reference timestamp gets the receive time, where SNTP gives the time the
                // server's clock was last set. Root delay and root dispersion stay zero.
                write(answer, 16, received);
                write(answer, 32, received);
                write(answer, 40, System.currentTimeMillis() + skewMs);
                socket.send(new DatagramPacket(answer, 48, packet.getSocketAddress()));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                System.out.println("[ntp] " + e);
            }
        }
    }

    private static void write(byte[] buffer, int offset, long timeMs) {
        long seconds = timeMs / 1000 + OFFSET_1900_TO_1970;
        long fraction = timeMs % 1000 * 0x1_0000_0000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> 8 * (3 - i));
            buffer[offset + 4 + i] = (byte) (fraction >> 8 * (3 - i));
        }
    }

    @Override
    public void close() {
        socket.close();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
