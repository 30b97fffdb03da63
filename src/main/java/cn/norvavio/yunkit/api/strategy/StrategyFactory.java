/*
 * Builds retry strategies from a URL's host. The mixed builder picks IPV3Strategy when the config
 * enables the HTTP DNS server and the online v3 switch is on. Otherwise it resolves the host at
 * once into an IPStrategy and stores the lookup time as its duration. Other builders give an IP
 * pool without a suggested first entry, or a plain repeat count.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.http.ResetHost;
import cn.norvavio.yunkit.YunConfig;

import java.util.List;

public class StrategyFactory {
    private static final int MAX_IP_COUNT = 6;

    public static RetryStrategy createDefault(String url) {
        // The default passes 2 as the IP count instead of MAX_IP_COUNT.
        return createCircleMixIp(url, 2);
    }

    public static RetryStrategy createCircleMixIp(String url) {
        return createCircleMixIp(url, MAX_IP_COUNT);
    }

    public static RetryStrategy createCircleMixIp(String url, int maxIpCount) {
        String host = ResetHost.getHostFromUrl(url);
        // A missing OnlineParameter instance counts as switched off.
        boolean httpDnsV3Switch = OnlineParameter.getInstance() != null &&
                OnlineParameter.getInstance().enableHttpDnsV3Strategy();
        if (YunConfig.instance().usehttpDnsServer && httpDnsV3Switch) {
            return v3RetryStrategy(maxIpCount, host);
        } else {
            return defaultRetryStrategy(maxIpCount, host);
        }
    }

    private static RetryStrategy v3RetryStrategy(int maxIpCount, String host) {
        return new IPV3Strategy(HttpDNSServer.getV3(), host, maxIpCount);
    }

    private static RetryStrategy defaultRetryStrategy(int maxIpCount, String host) {
        long start = System.currentTimeMillis();
        List<String> ipList = HttpDNSServer.getIpList(host, maxIpCount);
        // ipList.get(0) needs a non-empty list. Because that entry is placed ahead of the full
        // list, the first address is tried twice in a row.
        RetryStrategy strategy = new IPStrategy(host, ipList.get(0), ipList);
        // Only the DNS lookup is timed. The v3 path never sets a duration, so it stays 0.
        strategy.setDuration(System.currentTimeMillis() - start);
        return strategy;
    }

    public static RetryStrategy createIpPool(String url, int maxIpCount) {
        String host = ResetHost.getHostFromUrl(url);
        List<String> ipList = HttpDNSServer.getIpList(host, maxIpCount);

        return new IPStrategy(host, ipList);
    }

    public static RetryStrategy createCircle(int circle) {
        // Builds a strategy of type RETRY_CIRCLE through its package-private constructor.
        return new CircleStrategy(circle);
    }
}
