package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time: sync asks an SNTP server once and keeps the offset to the device clock; now()
 * is the device clock corrected by that offset (uncorrected until a sync succeeds).
 */
public final class NtpClock {
    private static final String SERVER = "pool.ntp.org";
    /** Seconds from 1900 (NTP) to 1970 (Unix). */
    private static final long EPOCH_OFFSET = 2208988800L;

    /**
     * Volatile so that now() on any thread sees the value written by the background sync.
     */
    private static volatile long offset = 0;

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * Runs in the background; the callback, if any, hears when the attempt has ended.
     */
    public static void sync(final ActionCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed query keeps the previous offset, which stays 0 if no sync ever
                    // succeeded.
                    offset = query(SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    private static long query(String host) throws Exception {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(3000);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            InetAddress address = InetAddress.getByName(host);
            long sent = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, address, 123));
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            long received = System.currentTimeMillis();
            // long holds the unsigned 32-bit values without sign trouble.
            long seconds = 0;
            // Bytes 40-47 are the server's transmit timestamp: 32-bit seconds, then a 32-bit
            // fraction of a second.
            for (int i = 40; i < 44; i++) {
                seconds = (seconds << 8) | (buffer[i] & 0xFF);
            }
            long fraction = 0;
            for (int i = 44; i < 48; i++) {
                fraction = (fraction << 8) | (buffer[i] & 0xFF);
            }
            // A fraction of 0x80000000 is half a second, so it adds 500 ms.
            long serverTime = (seconds - EPOCH_OFFSET) * 1000 + fraction * 1000 / 0x100000000L;
            // Half the round trip is added for the reply's travel time; a 200 ms round trip adds
            // 100 ms.
            return serverTime + (received - sent) / 2 - received;
        } finally {
            socket.close();
        }
    }
}
