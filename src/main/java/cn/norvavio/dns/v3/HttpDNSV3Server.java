/*
 * Caches one HTTP DNS answer per domain, fetched on the first getIpList call, and hands out up to
 * maxNum addresses from the Wi-Fi or the carrier list. Callers' reports reorder a list: a success
 * moves the address to the front and a retryable failure moves it to the back. An answer stays
 * until checkRefreshIpList finds it expired; the next getIpList then fetches again. The cache is
 * touched only inside methods synchronized on the instance.
 */
package cn.norvavio.dns.v3;

import cn.norvavio.dns.HttpDNSRemote;
import cn.norvavio.dns.IDNSServer;
import cn.norvavio.dns.YunDomainItem;
import cn.norvavio.yunkit.exception.YunException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * HTTP DNS with its own cache per domain: the addresses of the answer (the carrier ones off Wi-Fi)
 * until its ttl ends; a working address moves to the front, a failed one to the back.
 */
public class HttpDNSV3Server implements IDNSServer {

    /**
     * The two lists are separate: when the answer has no carrier addresses, mobileIps gets a copy
     * of wifiIps, so reordering one never reorders the other.
     */
    private static class Entry {
        final LinkedList<String> wifiIps = new LinkedList<>();
        final LinkedList<String> mobileIps = new LinkedList<>();
        long expireTime;
    }

    private final Map<String, Entry> mEntries = new HashMap<>();
    /**
     * Set whether or not the request returned an answer; volatile because its getter is not
     * synchronized.
     */
    private volatile long mDuration;

    @Override
    public synchronized List<String> getIpList(String domain, int maxNum, boolean wifi) {
        Entry entry = mEntries.get(domain);
        if (entry == null) {
            entry = lookup(domain);
            // A failed lookup is not cached, so the next call asks the server again.
            if (entry == null) {
                return new ArrayList<>();
            }
            mEntries.put(domain, entry);
        }
        List<String> list = new ArrayList<>();
        // Copies at most maxNum addresses in their current order: [a, b, c] with maxNum 2 gives
        // [a, b], and maxNum 0 gives none.
        for (String ip : wifi ? entry.wifiIps : entry.mobileIps) {
            if (list.size() >= maxNum) {
                break;
            }
            list.add(ip);
        }
        return list;
    }

    private Entry lookup(String domain) {
        long start = System.currentTimeMillis();
        YunDomainItem item = HttpDNSRemote.request(domain);
        mDuration = System.currentTimeMillis() - start;
        if (item == null) {
            return null;
        }
        Entry entry = new Entry();
        entry.wifiIps.addAll(split(item.ip));
        entry.mobileIps.addAll(item.ispip != null && !item.ispip.isEmpty() ? split(item.ispip) : entry.wifiIps);
        // The answer's ttl is taken as seconds, so ttl 300 expires 300000 ms after the lookup.
        entry.expireTime = System.currentTimeMillis() + item.ttl * 1000;
        return entry;
    }

    private static List<String> split(String ips) {
        List<String> list = new ArrayList<>();
        if (ips != null) {
            for (String ip : ips.split(";")) {
                if (!ip.trim().isEmpty()) {
                    list.add(ip.trim());
                }
            }
        }
        return list;
    }

    @Override
    public synchronized void setDNSIPSuccess(String domain, String ip, boolean wifi) {
        Entry entry = mEntries.get(domain);
        if (entry != null) {
            LinkedList<String> ips = wifi ? entry.wifiIps : entry.mobileIps;
            if (ips.remove(ip)) {
                ips.addFirst(ip);
            }
        }
    }

    @Override
    public synchronized void setDNSIPFail(String domain, String ip, YunException e, boolean wifi) {
        Entry entry = mEntries.get(domain);
        if (entry != null && e.needRetry()) {
            LinkedList<String> ips = wifi ? entry.wifiIps : entry.mobileIps;
            if (ips.remove(ip)) {
                ips.addLast(ip);
            }
        }
    }

    @Override
    public synchronized void checkRefreshIpList(String domain) {
        Entry entry = mEntries.get(domain);
        // Expiry is checked only here, so getIpList keeps serving an expired entry until this
        // removes it.
        if (entry != null && System.currentTimeMillis() > entry.expireTime) {
            mEntries.remove(domain);
        }
    }

    @Override
    public long getHttpDnsDuration() {
        return mDuration;
    }
}
