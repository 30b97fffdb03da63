/*
 * Keeps the HTTP proxy addresses as one list with an expiry time, reordered by the results of each
 * try: setOkResult moves an address to the front and setFailResult moves it to the back. The
 * subclasses differ only in their source and lifetime: a given ttl, ten minutes for the CDN list,
 * or five minutes for CnHost's defaults.
 */
package cn.norvavio.dns;

import cn.norvavio.host.CnHost;
import cn.norvavio.yunkit.exception.YunException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Addresses of the HTTP proxy the client may go through; the one that last worked comes first,
 * failed ones go to the back.
 */
public abstract class HttpProxyDns {
    public static final String HTTP_PROXY_DOMAIN = CnHost.HTTP_PROXY_DOMAIN.getHost();

    private final LinkedList<String> mIps;
    private final long mExpireTime;

    protected HttpProxyDns(List<String> ips, long ttlSeconds) {
        mIps = new LinkedList<>(ips);
        // ttlSeconds is in seconds; needReset compares the current time in milliseconds against
        // this expiry.
        mExpireTime = System.currentTimeMillis() + ttlSeconds * 1000;
    }

    public boolean needReset() {
        return System.currentTimeMillis() > mExpireTime;
    }

    /**
     * Unlike HttpIpDns, the host is not put first and host plays no part here; count 2 gives the
     * first two addresses in their current order.
     */
    public synchronized List<String> getIpList(String host, int count) {
        List<String> list = new ArrayList<>();
        for (String ip : mIps) {
            if (list.size() >= count) {
                break;
            }
            list.add(ip);
        }
        return list;
    }

    public synchronized void setOkResult(String host, String ip) {
        // An address that is not in the list leaves the order unchanged.
        if (mIps.remove(ip)) {
            mIps.addFirst(ip);
        }
    }

    public synchronized void setFailResult(String host, String ip, YunException e) {
        if (mIps.remove(ip)) {
            mIps.addLast(ip);
        }
    }

    public static class RemoteHttpProxyDns extends HttpProxyDns {
        public RemoteHttpProxyDns(List<String> ips, long ttl) {
            super(ips, ttl);
        }
    }

    public static class QingHttpProxyDns extends HttpProxyDns {
        public QingHttpProxyDns(List<String> ips) {
            super(ips, 10 * 60);
        }
    }

    public static class DefaultHttpProxyDns extends HttpProxyDns {
        public DefaultHttpProxyDns() {
            super(Arrays.asList(CnHost.DEFAULT_IP_LIST2), 5 * 60);
        }
    }
}
