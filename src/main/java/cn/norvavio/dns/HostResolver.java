package cn.norvavio.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.httpdns.HttpDnsHolder;
import cn.norvavio.log.NetLog;
import cn.norvavio.net2.HostCache;
import okhttp3.Dns;
import okhttp3.internal.Util;

/**
 * Resolves a host through the HTTP DNS resolver, and through the system resolver when that gives
 * no address (it has no server unless one is set up). Results are kept in HostCache for cacheTime
 * milliseconds; 0 keeps nothing.
 */
public class HostResolver implements Dns {
    private final long cacheTime;
    private final boolean log;

    public HostResolver(long cacheTime, boolean log) {
        this.cacheTime = cacheTime;
        this.log = log;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (Util.canParseAsIpAddress(hostname)) {
            return Dns.SYSTEM.lookup(hostname);
        }
        if (cacheTime > 0) {
            List<InetAddress> cached = HostCache.get(hostname, cacheTime);
            if (cached != null) {
                return cached;
            }
        }
        List<InetAddress> addresses = new ArrayList<>();
        for (String ip : HttpDnsHolder.getResolver().resolve(hostname, 4)) {
            if (Util.canParseAsIpAddress(ip)) {
                addresses.add(InetAddress.getByName(ip));
            }
        }
        if (addresses.isEmpty()) {
            addresses = Dns.SYSTEM.lookup(hostname);
        } else if (log) {
            NetLog.debug("[HostResolver] httpdns " + hostname + " -> " + addresses);
        }
        if (cacheTime > 0) {
            HostCache.put(hostname, addresses);
        }
        return addresses;
    }
}
