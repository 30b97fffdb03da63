package cn.norvavio.httpdns;

import java.util.List;

/**
 * Resolves a host name to IP addresses over HTTP DNS.
 */
public interface DnsResolver {
    /**
     * @param version the IP version asked for (4 or 6)
     * @return the addresses, primary ones first; empty when there are none
     */
    List<String> resolve(String host, int version);
}
