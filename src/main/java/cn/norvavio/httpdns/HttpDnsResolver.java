/*
 * Resolves a host name to a list of IP strings from an in-memory map of DnsItem by host, falling
 * back to an ItemLookup. The map mirrors a CacheStore file chosen by the device's current IP.
 * resolve reloads it on first use, when that IP changes, or when the file is newer than the last
 * load. fetchAndCache writes the whole map back after each lookup. Map access in resolve,
 * containsIp and getHostsOfIp holds the instance lock.
 */
package cn.norvavio.httpdns;

import android.text.TextUtils;

import cn.norvavio.moffice.util.CommonLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP DNS resolver backed by a local cache store.
 */
public class HttpDnsResolver implements DnsResolver {
    
    private ItemLookup lookupProvider;
    private CacheStore cacheStore;
    private String phoneIp;
    /**
     * File time seen at the last load, or 0 after a save; resolve compares the store's file time
     * against it to notice another writer.
     */
    private long cacheLoadTime;
    private Map<String, DnsItem> itemCache;
    
    /**
     * It is only called inside resolve's lock, so the lookup itself also blocks other users of
     * this resolver.
     */
    private DnsItem fetchAndCache(String host) {
        if (lookupProvider == null) {
            return null;
        }
        DnsItem item = lookupProvider.lookup(host);
        synchronized (this) {
            if (itemCache == null) {
                itemCache = new HashMap<>();
            }
            if (item != null) {
                // Example: the lookup returns 300 and now is 1,000,000 ms, so the stored deadline
                // is 1,300,000 ms.
                long now = System.currentTimeMillis();
                // the looked-up value is a lifetime in seconds; store it as an absolute deadline
                item.expireTime = now + TimeUnit.SECONDS.toMillis(item.expireTime);
                CommonLogger.d("httpdns", "save item: " + item.toString());
                itemCache.put(item.host, item);
            }
            if (cacheStore != null) {
                // Saves every cached item, not only the new one, and does so even when the lookup
                // returned null.
                SaveResult result = cacheStore.saveItems(cacheLoadTime, phoneIp, itemCache.values());
                if (result != null) {
                    // A non-null result resets the load time to 0, so the next resolve treats any
                    // positive file time as newer and reloads the map from the store.
                    cacheLoadTime = 0;
                }
            }
        }
        return item;
    }
    
    public List<String> resolve(String host, int version) {
        ArrayList<String> list = new ArrayList<String>();
        // Both collaborators are required; without either, or when the lookup disables this host
        // and version, the result is an empty list.
        if (lookupProvider == null || cacheStore == null) {
            CommonLogger.d("httpdns", "enable false");
        } else if (!lookupProvider.isEnabled(host, version)) {
            CommonLogger.d("httpdns", "enable false");
        } else {
            DnsItem item = null;
            synchronized (this) {
                String newPhoneIp = cacheStore.getPhoneIp();
                // Without a phone IP no cache file can be chosen, so an empty list is returned and
                // no lookup happens.
                if (TextUtils.isEmpty(newPhoneIp)) {
                    CommonLogger.d("httpdns", "can not get phone ip");
                    return list;
                }
                CommonLogger.d("httpdns", "phone ip: " + newPhoneIp);
                // On first use the map is loaded for the current IP, which also sets phoneIp
                // before the equals check below.
                if (itemCache == null) {
                    phoneIp = newPhoneIp;
                    loadLocalCache();
                }
                if (!phoneIp.equals(newPhoneIp)) {
                    phoneIp = newPhoneIp;
                    loadLocalCache();
                }
                // A file time later than the recorded one means the file changed since this
                // instance last loaded it.
                if (cacheStore.getFileTime(phoneIp) > cacheLoadTime) {
                    CommonLogger.d("httpdns", "modified by other");
                    loadLocalCache();
                }
                
                if (itemCache != null) {
                    item = itemCache.get(host);
                }
                if (item != null) {
                    CommonLogger.d("httpdns", new StringBuilder("match: ").append(item.toString()).toString());
                } else {
                    item = fetchAndCache(host);
                }
                // Expiry is checked after the hit or fetch; an expired item is looked up once
                // more, and that second result is used without another check.
                if (item != null && item.expireTime < System.currentTimeMillis()) {
                    CommonLogger.d("httpdns", "expired");
                    item = fetchAndCache(host);
                }
            }
            if (item == null) {
                return list;
            }
            list.addAll(splitIps(item.primaryIps));
            list.addAll(splitIps(item.secondaryIps));
        }
        return list;
    }
    
    /**
     * Replaces the map with the items stored for phoneIp and records the file's time; without a
     * CacheStore it does nothing.
     */
    private synchronized void loadLocalCache() {
        if (cacheStore != null) {
            CommonLogger.d("httpdns", "load local cache file");
            cacheLoadTime = cacheStore.getFileTime(phoneIp);
            List<DnsItem> items = cacheStore.loadItems(phoneIp);
            if (itemCache == null) {
                itemCache = new HashMap<>();
            } else {
                itemCache.clear();
            }
            if (items != null) {
                for (DnsItem item : items) {
                    CommonLogger.d("httpdns", new StringBuilder("load item: ").append(item.toString()).toString());
                    itemCache.put(item.host, item);
                }
            }
        }
    }
    
    private List<String> splitIps(String ips) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(ips)) {
            String[] array = ips.split(";");
            for (String ip : array) {
                list.add(ip);
            }
        }
        return list;
    }
    
    private boolean containsItem(String ips, String target) {
        if (TextUtils.isEmpty(ips)) {
            return false;
        }
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        
        String[] array = ips.split(";");
        if (array == null || array.length == 0) {
            return false;
        }
        for (String item : array) {
            // The comparison ignores case, so hex letters in IPv6 text match either case.
            if (target.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }
    
    public synchronized boolean containsIp(String ip) {
        if (itemCache == null || itemCache.isEmpty()) {
            return false;
        }
        
        for (Map.Entry<String, DnsItem> entry : itemCache.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            DnsItem item = entry.getValue();
            if (containsItem(item.primaryIps, ip)) {
                return true;
            }
            if (containsItem(item.secondaryIps, ip)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The cached hosts whose primary or secondary list holds the IP.
     */
    public synchronized List<String> getHostsOfIp(String ip) {
        ArrayList<String> hosts = new ArrayList<String>();
        if (itemCache != null) {
            // The map is keyed by each item's host, so a host appears at most once.
            for (DnsItem item : itemCache.values()) {
                if (item != null && (containsItem(item.primaryIps, ip) || containsItem(item.secondaryIps, ip))) {
                    hosts.add(item.host);
                }
            }
        }
        return hosts;
    }
    
    public interface ItemLookup {
        /**
         * A null result means no answer, and resolve then returns an empty list.
         */
        DnsItem lookup(String host);
        
        boolean isEnabled(String host, int version);
    }
    
    public interface CacheStore {
        String getPhoneIp();
        
        /**
         * Every fileName this class passes is the current phone IP; a non-null SaveResult from
         * saveItems counts as a successful save.
         */
        long getFileTime(String fileName);
        
        List<DnsItem> loadItems(String fileName);
        
        SaveResult saveItems(long loadTime, String fileName, Collection<DnsItem> items);
    }
}
