package cn.norvavio.net2;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The addresses the net stack resolved, per host, with the time they were resolved; HostResolver
 * reads and fills it, NetworkCache empties it when the network changes.
 */
public class HostCache {
    private static final Map<String, Entry> entries = new HashMap<>();

    private static final class Entry {
        final List<InetAddress> addresses;
        final long time;

        Entry(List<InetAddress> addresses, long time) {
            this.addresses = addresses;
            this.time = time;
        }
    }

    /** The addresses of host resolved less than maxAgeMs ago, or null. */
    public static synchronized List<InetAddress> get(String host, long maxAgeMs) {
        Entry entry = entries.get(host);
        if (entry == null || System.currentTimeMillis() - entry.time >= maxAgeMs) {
            return null;
        }
        return entry.addresses;
    }

    public static synchronized void put(String host, List<InetAddress> addresses) {
        entries.put(host, new Entry(addresses, System.currentTimeMillis()));
    }

    public static synchronized void clear() {
        entries.clear();
    }
}
