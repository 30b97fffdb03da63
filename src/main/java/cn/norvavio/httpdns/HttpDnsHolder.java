/*
 * Hands out one shared HttpDnsResolver, created when the class loads; the first getResolver call
 * also calls GlobalConfig.getLogger once, under the class lock.
 */
package cn.norvavio.httpdns;

import cn.norvavio.app.GlobalConfig;

/**
 * Holder for the global HttpDnsResolver instance.
 */
public final class HttpDnsHolder {
    
    private static HttpDnsResolver instance = new HttpDnsResolver();
    private static volatile boolean initialized = false;
    
    private HttpDnsHolder() {
        throw new RuntimeException("cannot invoke");
    }
    
    public static DnsResolver getResolver() {
        if (initialized) {
            return instance;
        }
        synchronized (HttpDnsHolder.class) {
            if (initialized) {
                return instance;
            }
            // The volatile flag is set before the call, so every later caller returns without
            // taking the lock.
            initialized = true;
            GlobalConfig.getLogger();
            return instance;
        }
    }
}
