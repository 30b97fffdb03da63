/*
 * Keeps one host's addresses as two reorderable lists, one for wifi and one for mobile, with an
 * expiry time. Callers read a bounded list through getIpList and report each try with setOkResult
 * or setFailResult, which move that address to the front or to the back of the matching list.
 * needReset tells them when to build a new object. The three subclasses differ only in where the
 * addresses come from and how long they live: an HTTP DNS answer, the CDN list, or CnHost's
 * built-in defaults.
 */
package cn.norvavio.dns;

import cn.norvavio.host.CnHost;
import cn.norvavio.yunkit.exception.YunException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The addresses known for one host. getIpList gives the host name first and then the addresses,
 * the one that last worked in front and the ones that failed at the back.
 */
public abstract class HttpIpDns {
    public static final String QING_DOMAIN = CnHost.QING_SERVER_HOST.getHost();
    public static final String DRIVE_DOMAIN = CnHost.DRIVE_DOMAIN.getHost();
    public static final String ACCOUNT_DOMAIN = CnHost.ACCOUNT_DOMAIN.getHost();
    public static final String ROAMING_DOMAIN = CnHost.ROAMING_DOMAIN.getHost();
    public static final String ZW_ROAMING_DOMAIN = CnHost.ZW_ROAMING_DOMAIN.getHost();
    public static final String ZJ_ROAMING_DOMAIN = CnHost.ZJ_ROAMING_DOMAIN.getHost();
    public static final String ZS_ROAMING_DOMAIN = CnHost.ZS_ROAMING_DOMAIN.getHost();

    protected final String mHost;
    private final LinkedList<String> mWifiIps;
    private final LinkedList<String> mMobileIps;
    private final long mExpireTime;

    protected HttpIpDns(String host, List<String> wifiIps, List<String> mobileIps, long ttlSeconds) {
        mHost = host;
        mWifiIps = new LinkedList<>(wifiIps);
        // An empty mobile list falls back to the wifi addresses, so mobile lookups still have
        // something to try.
        mMobileIps = new LinkedList<>(mobileIps.isEmpty() ? wifiIps : mobileIps);
        // ttl is given in seconds and turned into an absolute time in milliseconds; for example,
        // 600 expires ten minutes after construction.
        mExpireTime = System.currentTimeMillis() + ttlSeconds * 1000;
    }

    /**
     * True once the addresses expired and should be asked for again.
     */
    public boolean needReset() {
        return System.currentTimeMillis() > mExpireTime;
    }

    /**
     * count includes the host itself: count 3 gives the host plus at most two addresses, and a
     * count of 1 or less gives only the host.
     */
    public synchronized List<String> getIpList(String host, int count, boolean wifi) {
        List<String> list = new ArrayList<>();
        list.add(host);
        for (String ip : wifi ? mWifiIps : mMobileIps) {
            if (list.size() >= count) {
                break;
            }
            // Skips an address that is already in the list, including one equal to the host name.
            if (!list.contains(ip)) {
                list.add(ip);
            }
        }
        return list;
    }

    public synchronized void setOkResult(String host, String ip, boolean wifi) {
        LinkedList<String> ips = wifi ? mWifiIps : mMobileIps;
        // remove followed by addFirst keeps each address once while moving it; an address that is
        // not in the list is ignored, not added.
        if (ips.remove(ip)) {
            ips.addFirst(ip);
        }
    }

    public synchronized void setFailResult(String host, String ip, YunException e, boolean wifi) {
        LinkedList<String> ips = wifi ? mWifiIps : mMobileIps;
        // Moving a failed address to the back keeps it available as a last resort instead of
        // dropping it.
        if (ips.remove(ip)) {
            ips.addLast(ip);
        }
    }

    /**
     * Splits a ";"-separated text, trims each part and drops blanks, so "a; ;b" gives [a, b] and
     * null gives an empty list.
     */
    static List<String> split(String ips) {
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

    /**
     * An HTTP DNS answer; it lives as long as its ttl.
     */
    public static class RemoteHttpIpDns extends HttpIpDns {
        public RemoteHttpIpDns(String host, String ip, String ispip, long ttl) {
            // ip fills the wifi list and ispip the mobile list; if ispip is empty, both lists use
            // ip.
            super(host, split(ip), split(ispip), ttl);
        }
    }

    /**
     * Addresses from the CDN list; asked for again after ten minutes.
     */
    public static class QingHttpIpDns extends HttpIpDns {
        public QingHttpIpDns(String host, List<String> ips) {
            super(host, ips, ips, 10 * 60);
        }
    }

    /**
     * The built-in addresses of the host, used when no service answered; the services are asked
     * again after five minutes.
     */
    public static class DefaultHttpIpDns extends HttpIpDns {
        public DefaultHttpIpDns(String host) {
            super(host, defaultIps(host), defaultIps(host), 5 * 60);
        }

        /**
         * Any host that none of these branches matches gets an empty list, so getIpList returns
         * only the host name.
         */
        private static List<String> defaultIps(String host) {
            String[] ips;
            if (ACCOUNT_DOMAIN.equals(host)) {
                ips = CnHost.DEFAULT_ACCOUNT_WPS_CN;
            } else if (DRIVE_DOMAIN.equals(host)) {
                ips = CnHost.DEFAULT_DRIVE_WPS_CN;
            } else if (QING_DOMAIN.equals(host)) {
                ips = CnHost.DEFAULT_QING_WPS_CN;
            } else if (ROAMING_DOMAIN.equals(host)) {
                ips = CnHost.DEFAULT_ROAMING_WPS_CN;
            } else if (ZW_ROAMING_DOMAIN.equals(host)) {
                ips = CnHost.DEFAULT_ZW_ROAMING_WPS_CN;
            } else if (ZJ_ROAMING_DOMAIN.equals(host)) {
                ips = CnHost.DEFAULT_ZJ_ROAMING_WPS_CN;
            } else {
                ips = new String[0];
            }
            return Arrays.asList(ips);
        }
    }
}
