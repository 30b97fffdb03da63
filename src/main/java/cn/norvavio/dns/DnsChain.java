/*
 * An OkHttp Dns that tries the resolvers filled in by add, one after another, and returns the
 * first non-empty answer; add ignores null.
 */
package cn.norvavio.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Asks its resolvers in order and takes the first that gives addresses; with none added it asks
 * the system resolver.
 */
public class DnsChain implements Dns {
    private final List<Dns> resolvers = new ArrayList<>();

    public void add(Dns dns) {
        if (dns != null) {
            resolvers.add(dns);
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (resolvers.isEmpty()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        // Keeps only the latest UnknownHostException. A resolver that returns null or an empty
        // list is skipped without recording one.
        UnknownHostException last = null;
        for (Dns dns : resolvers) {
            try {
                List<InetAddress> addresses = dns.lookup(hostname);
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses;
                }
            } catch (UnknownHostException e) {
                last = e;
            }
        }
        // If every resolver returned nothing and none threw, a new UnknownHostException naming the
        // host is raised. Other exceptions are not caught and end the lookup at once.
        throw last != null ? last : new UnknownHostException(hostname);
    }
}
