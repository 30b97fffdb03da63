/*
 * Resolves a host name to a list of candidate IP addresses, keeping one HttpIpDns (or
 * HttpProxyDns) resolver per supported domain. Each resolver is built lazily on first use, and
 * rebuilt whenever it reports needReset. A build tries, in order, a still-valid entry in a
 * per-host cache file, then HttpDNSRemote.request (whose result is written back to that file),
 * then HttpDNSRemote.requestQingDNS, and finally a default resolver. Callers then report each
 * attempt through setOkResult or setFailResult, so the same resolver can adjust later lists, with
 * the WIFI/non-WIFI network state passed on every call. All of this, plus a memo of answers
 * fetched from txDnsUrl and the lazy V3 server, lives in static state.
 */
package cn.norvavio.dns;

import cn.norvavio.dns.v3.HttpDNSV3Server;
import cn.norvavio.host.CnHost;
import cn.norvavio.http.Request;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简易httpdns实现
 */
public class HttpDNSServer {
    /**
     * Each resolver field serves exactly one fixed domain constant. It stays null until the
     * matching init method or getIpList first builds it, and is replaced when needReset returns
     * true.
     */
    private static HttpIpDns accountIpDns;
    private static HttpIpDns driveIpDns;
    private static HttpIpDns qingIpDns;
    private static HttpIpDns roamingIpDns;
    private static HttpIpDns zwRoamingIpDns;
    private static HttpIpDns zjRoamingIpDns;
    private static HttpIpDns zsRoamingIpDns;
    /**
     * Proxy resolver for HttpProxyDns.HTTP_PROXY_DOMAIN. It is only built while the online
     * parameter for that domain is enabled.
     */
    private static HttpProxyDns httpProxyDns;
    /**
     * Resolvers for hosts named in the online httpIpDns parameter list, keyed by host. Entries are
     * added or replaced only inside synchronized getIpList, and read by the synchronized result
     * methods.
     */
    private static final Map<String, HttpIpDns> configIpDnsMap = new HashMap<String, HttpIpDns>();
    /**
     * Host list from OnlineParameter.getHttpIpDns, fetched on the first isConfigIp call and kept
     * for the rest of the process.
     */
    private static List<String> sConfigIpParams;

    /**
     * Persists a remote DNS answer to a file named after the host. The file goes in
     * httpDnsFileDirPath, which is created if missing, or in java.io.tmpdir when that path is
     * null. Any exception is swallowed, so a failed write only means the next build has to hit the
     * network again.
     */
    private static void writeHttpDns(String host, YunDomainItem item) {
        try {
            File cache;
            if (YunConfig.instance().httpDnsFileDirPath != null) {
                File cacheDir = new File(YunConfig.instance().httpDnsFileDirPath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                cache = new File(YunConfig.instance().httpDnsFileDirPath, host);
            } else {
                cache = new File(System.getProperty("java.io.tmpdir"), host);
            }

            // stored ttl is an absolute expiry time in milliseconds
            item.ttl = item.ttl * 1000 + System.currentTimeMillis();

            // The file is overwritten, not appended, so it holds only the latest answer for the
            // host in the item's toString form.
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(cache), "UTF-8");
            PrintWriter writer = new PrintWriter(osw);
            writer.println(item.toString());
            writer.close();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the cached item for the host only while it has time left, with ttl turned back into
     * remaining seconds. It returns null for a missing or empty file, an unparsable item, a null
     * ip, an expired entry or any exception.
     */
    private static YunDomainItem readHttpDns(String host) {
        File cache;
        try {
            if (YunConfig.instance().httpDnsFileDirPath != null) {
                cache = new File(YunConfig.instance().httpDnsFileDirPath, host);
            } else {
                cache = new File(System.getProperty("java.io.tmpdir"), host);
            }
            // File.length is 0 for a file that does not exist, so this check also covers hosts
            // that were never cached.
            if (cache.length() > 0) {
                YunDomainItem item = YunDomainItem.parseJson(FileUtil.readFile(cache.getPath()));

                if (item != null && item.ip != null) {
                    // convert the stored expiry time back to remaining seconds
                    item.ttl = (item.ttl - System.currentTimeMillis()) / 1000;
                    if (item.ttl > 0) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Builds a resolver for any host using the four-step chain described at the top. It is used
     * for the drive domain and for configured hosts. Of the four steps, only the
     * HttpDNSRemote.request step is written to the cache file. A requestQingDNS or default result
     * therefore triggers a fresh network lookup on the next rebuild.
     */
    private static HttpIpDns generateIpDns(String host) {
        HttpIpDns ipdns;
        YunDomainItem item = readHttpDns(host);
        if (item != null && item.ip != null) {
            ipdns = new HttpIpDns.RemoteHttpIpDns(host, item.ip, item.ispip, item.ttl);
            return ipdns;
        }

        // Reached only when the cache file gave nothing usable, so each cache miss costs one
        // remote request.
        item = HttpDNSRemote.request(host);
        if (item != null && item.ip != null) {
            ipdns = new HttpIpDns.RemoteHttpIpDns(host, item.ip, item.ispip, item.ttl);
            // Written after the constructor has read item.ttl in seconds, because writeHttpDns
            // overwrites that ttl with an absolute expiry.
            writeHttpDns(host, item);
            return ipdns;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(host);
        if (ips != null && !ips.isEmpty()) {
            ipdns = new HttpIpDns.QingHttpIpDns(host, ips);
            return ipdns;
        }

        return new HttpIpDns.DefaultHttpIpDns(host);
    }

    /**
     * Uses the same chain as generateIpDns but stores the result in qingIpDns instead of returning
     * it. The five other public init methods below differ only in the domain constant and the
     * field they assign.
     */
    public static synchronized void initQingIpDns() {
        YunDomainItem item = readHttpDns(HttpIpDns.QING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.qingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.QING_DOMAIN, item.ip, item.ispip, item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpIpDns.QING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.qingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.QING_DOMAIN, item.ip, item.ispip, item.ttl);
            writeHttpDns(HttpIpDns.QING_DOMAIN, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpIpDns.QING_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            HttpDNSServer.qingIpDns = new HttpIpDns.QingHttpIpDns(HttpIpDns.QING_DOMAIN, ips);
            return;
        }

        HttpDNSServer.qingIpDns = new HttpIpDns.DefaultHttpIpDns(HttpIpDns.QING_DOMAIN);
    }

    public static synchronized void initRoamingIpDns() {
        YunDomainItem item = readHttpDns(HttpIpDns.ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.roamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpIpDns.ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.roamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            writeHttpDns(HttpIpDns.ROAMING_DOMAIN, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpIpDns.ROAMING_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            HttpDNSServer.roamingIpDns = new HttpIpDns.QingHttpIpDns(HttpIpDns.ROAMING_DOMAIN, ips);
            return;
        }

        HttpDNSServer.roamingIpDns = new HttpIpDns.DefaultHttpIpDns(HttpIpDns.ROAMING_DOMAIN);
    }

    public static synchronized void initzwRoamingIpDns() {
        YunDomainItem item = readHttpDns(HttpIpDns.ZW_ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.zwRoamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ZW_ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpIpDns.ZW_ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.zwRoamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ZW_ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            writeHttpDns(HttpIpDns.ZW_ROAMING_DOMAIN, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpIpDns.ZW_ROAMING_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            HttpDNSServer.zwRoamingIpDns = new HttpIpDns.QingHttpIpDns(HttpIpDns.ZW_ROAMING_DOMAIN, ips);
            return;
        }

        HttpDNSServer.zwRoamingIpDns = new HttpIpDns.DefaultHttpIpDns(HttpIpDns.ZW_ROAMING_DOMAIN);
    }
    public static synchronized void initzjRoamingIpDns() {
        YunDomainItem item = readHttpDns(HttpIpDns.ZJ_ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.zjRoamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ZJ_ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpIpDns.ZJ_ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.zjRoamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ZJ_ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            writeHttpDns(HttpIpDns.ZJ_ROAMING_DOMAIN, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpIpDns.ZJ_ROAMING_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            HttpDNSServer.zjRoamingIpDns = new HttpIpDns.QingHttpIpDns(HttpIpDns.ZJ_ROAMING_DOMAIN, ips);
            return;
        }

        HttpDNSServer.zjRoamingIpDns = new HttpIpDns.DefaultHttpIpDns(HttpIpDns.ZJ_ROAMING_DOMAIN);
    }

    public static synchronized void initzsRoamingIpDns() {
        YunDomainItem item = readHttpDns(HttpIpDns.ZS_ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.zsRoamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ZS_ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpIpDns.ZS_ROAMING_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.zsRoamingIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ZS_ROAMING_DOMAIN, item.ip, item.ispip, item.ttl);
            writeHttpDns(HttpIpDns.ZS_ROAMING_DOMAIN, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpIpDns.ZS_ROAMING_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            HttpDNSServer.zsRoamingIpDns = new HttpIpDns.QingHttpIpDns(HttpIpDns.ZS_ROAMING_DOMAIN, ips);
            return;
        }

        HttpDNSServer.zsRoamingIpDns = new HttpIpDns.DefaultHttpIpDns(HttpIpDns.ZS_ROAMING_DOMAIN);
    }
    public static synchronized void initAccountIpDns() {
        YunDomainItem item = readHttpDns(HttpIpDns.ACCOUNT_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.accountIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ACCOUNT_DOMAIN, item.ip, item.ispip, item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpIpDns.ACCOUNT_DOMAIN);
        if (item != null && item.ip != null) {
            HttpDNSServer.accountIpDns = new HttpIpDns.RemoteHttpIpDns(HttpIpDns.ACCOUNT_DOMAIN, item.ip, item.ispip, item.ttl);
            writeHttpDns(HttpIpDns.ACCOUNT_DOMAIN, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpIpDns.ACCOUNT_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            HttpDNSServer.accountIpDns = new HttpIpDns.QingHttpIpDns(HttpIpDns.ACCOUNT_DOMAIN, ips);
            return;
        }

        HttpDNSServer.accountIpDns = new HttpIpDns.DefaultHttpIpDns(HttpIpDns.ACCOUNT_DOMAIN);
    }

    /**
     * Same chain for the proxy resolver, with two differences. The cache file is keyed by
     * CnHost.DNS_PROXY while the lookups use HTTP_PROXY_DOMAIN. The ip field holds several
     * addresses separated by ';', and an empty ip is treated as no answer.
     */
    private synchronized static void initProxyDns() {
        YunDomainItem item = readHttpDns(CnHost.DNS_PROXY);
        if (item != null && item.ip != null && item.ip.length() > 0) {
            // Example: an ip of "a;b" becomes the list [a, b].
            httpProxyDns = new HttpProxyDns.RemoteHttpProxyDns(Arrays.asList(item.ip.split(";")), item.ttl);
            return;

        }

        item = HttpDNSRemote.request(HttpProxyDns.HTTP_PROXY_DOMAIN);
        if (item != null && item.ip != null && item.ip.length() > 0) {
            httpProxyDns = new HttpProxyDns.RemoteHttpProxyDns(Arrays.asList(item.ip.split(";")), item.ttl);
            writeHttpDns(CnHost.DNS_PROXY, item);
            return;
        }

        ArrayList<String> ips = HttpDNSRemote.requestQingDNS(HttpProxyDns.HTTP_PROXY_DOMAIN);
        if (ips != null && !ips.isEmpty()) {
            httpProxyDns = new HttpProxyDns.QingHttpProxyDns(ips);
            return;
        }

        httpProxyDns = new HttpProxyDns.DefaultHttpProxyDns();
    }

    /**
     * Returns up to count candidate addresses for the host, building or rebuilding that host's
     * resolver first when it is null or needs a reset. Hosts that no branch handles come back as a
     * one-element list holding the host itself, so callers can connect by name. Arrays.asList
     * gives a fixed-size list, so callers cannot add to or remove from it.
     */
    public static synchronized List<String> getIpList(String host, int count) {
        // With HTTP DNS switched off in the config, no resolver is built and no network lookup is
        // made.
        if (!YunConfig.instance().usehttpDnsServer) {
            return Arrays.asList(host);
        }

        if (HttpIpDns.QING_DOMAIN.equals(host)) {
            if (qingIpDns == null || qingIpDns.needReset()) {
                initQingIpDns();
            }

            // The boolean tells the resolver whether the current network type is WIFI, ignoring
            // case, so results can be kept apart per network kind.
            return qingIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }
        if (HttpIpDns.DRIVE_DOMAIN.equals(host)) {
            if (driveIpDns == null || driveIpDns.needReset()) {
                // Unlike the other fixed domains, drive has no init method and is built through
                // generateIpDns.
                driveIpDns = generateIpDns(HttpIpDns.DRIVE_DOMAIN);
            }

            return driveIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }

        if (HttpIpDns.ACCOUNT_DOMAIN.equals(host)) {
            if (accountIpDns == null || accountIpDns.needReset()) {
                initAccountIpDns();
            }

            return accountIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }

        if (HttpIpDns.ROAMING_DOMAIN.equals(host)) {
            if (roamingIpDns == null || roamingIpDns.needReset()) {
                initRoamingIpDns();
            }

            return roamingIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }
        if (HttpIpDns.ZW_ROAMING_DOMAIN.equals(host)) {
            if (zwRoamingIpDns == null || zwRoamingIpDns.needReset()) {
                initzwRoamingIpDns();
            }

            return zwRoamingIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }
        if (HttpIpDns.ZJ_ROAMING_DOMAIN.equals(host)) {
            if (zjRoamingIpDns == null || zjRoamingIpDns.needReset()) {
                initzjRoamingIpDns();
            }

            return zjRoamingIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }
        if (HttpIpDns.ZS_ROAMING_DOMAIN.equals(host)) {
            if (zsRoamingIpDns == null || zsRoamingIpDns.needReset()) {
                initzsRoamingIpDns();
            }

            return zsRoamingIpDns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }
        if (HttpProxyDns.HTTP_PROXY_DOMAIN.equals(host)) {
            // When the online parameter for the proxy domain is off, an empty list is returned
            // rather than the host name, so a caller gets no proxy address at all.
            if (OnlineParameter.getInstance().getParameter(HttpProxyDns.HTTP_PROXY_DOMAIN)) {
                if (httpProxyDns == null || httpProxyDns.needReset()) {
                    initProxyDns();
                }

                return httpProxyDns.getIpList(host, count);
            }
            return new ArrayList<String>();
        }

        // Configured hosts get one resolver each in configIpDnsMap, created on first request and
        // replaced when it needs a reset.
        if (isConfigIp(host)) {
            HttpIpDns dns = configIpDnsMap.get(host);

            if (dns == null || dns.needReset()) {
                dns = generateIpDns(host);
                configIpDnsMap.put(host, dns);
            }

            return dns.getIpList(host, count, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
        }

        return Arrays.asList(host);
    }

    /**
     * Reports whether the host is in the online configured list. After the first call, later
     * changes to the online parameter are not seen.
     */
    private static boolean isConfigIp(String host) {
        if (sConfigIpParams == null) {
            sConfigIpParams = OnlineParameter.getInstance().getHttpIpDns();
        }
        return sConfigIpParams.contains(host);
    }

    /**
     * Records that a connection to ip for host succeeded, routing to the resolver of the first
     * matching domain. Resolvers that have not been built yet are skipped, so a report can never
     * create one.
     */
    public static synchronized void setOkResult(String host, String ip) {
        if (qingIpDns != null && HttpIpDns.QING_DOMAIN.equals(host)) {
            qingIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (driveIpDns != null && HttpIpDns.DRIVE_DOMAIN.equals(host)) {
            driveIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (accountIpDns != null && HttpIpDns.ACCOUNT_DOMAIN.equals(host)) {
            accountIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (roamingIpDns != null && HttpIpDns.ROAMING_DOMAIN.equals(host)) {
            roamingIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (zwRoamingIpDns != null && HttpIpDns.ZW_ROAMING_DOMAIN.equals(host)) {
            zwRoamingIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (zjRoamingIpDns != null && HttpIpDns.ZJ_ROAMING_DOMAIN.equals(host)) {
            zjRoamingIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (zsRoamingIpDns != null && HttpIpDns.ZS_ROAMING_DOMAIN.equals(host)) {
            zsRoamingIpDns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        // This branch has no return, so the host is then also checked against the configured list
        // below.
        if (httpProxyDns != null && HttpProxyDns.HTTP_PROXY_DOMAIN.equals(host)) {
            httpProxyDns.setOkResult(host, ip);
        }

        if (isConfigIp(host)) {
            HttpIpDns dns = configIpDnsMap.get(host);
            if (dns != null) {
                dns.setOkResult(host, ip, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            }
        }
    }

    /**
     * Records a failed attempt, using the same routing as setOkResult. The exception must not be
     * null, because needRetry is called on it first.
     */
    public static synchronized void setFailResult(String host, String ip, YunException e) {
        // Failures the exception marks as not worth retrying are not recorded against the IP.
        if (e.needRetry() == false) {
            return;
        }

        if (qingIpDns != null && HttpIpDns.QING_DOMAIN.equals(host)) {
            qingIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }

        if (driveIpDns != null && HttpIpDns.DRIVE_DOMAIN.equals(host)) {
            driveIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }

        if (accountIpDns != null && HttpIpDns.ACCOUNT_DOMAIN.equals(host)) {
            accountIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }

        if (roamingIpDns != null && HttpIpDns.ROAMING_DOMAIN.equals(host)) {
            roamingIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (zwRoamingIpDns != null && HttpIpDns.ZW_ROAMING_DOMAIN.equals(host)) {
            zwRoamingIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (zjRoamingIpDns != null && HttpIpDns.ZJ_ROAMING_DOMAIN.equals(host)) {
            zjRoamingIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (zsRoamingIpDns != null && HttpIpDns.ZS_ROAMING_DOMAIN.equals(host)) {
            zsRoamingIpDns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            return;
        }
        if (httpProxyDns != null && HttpProxyDns.HTTP_PROXY_DOMAIN.equals(host)) {
            httpProxyDns.setFailResult(host, ip, e);
        }

        if (isConfigIp(host)) {
            HttpIpDns dns = configIpDnsMap.get(host);
            if (dns != null) {
                dns.setFailResult(host, ip, e, "WIFI".equalsIgnoreCase(Network.getInstance().getNetworkType()));
            }
        }
    }

    /**
     * Memo of host to first address returned by the txDnsUrl service. Entries are never removed or
     * expired for the life of the process.
     */
    static Map<String, String> txDnsMap = new HashMap<String, String>();

    /**
     * Returns the memoized address when present. Otherwise it issues a GET to txDnsUrl followed by
     * the host, caches the first ';'-separated field of the body and returns it. On an IOException
     * the failure is recorded as an event and null is returned without caching, so the next call
     * for that host tries again.
     */
    public static synchronized String getFromTxDns(String host) {
        if (txDnsMap.containsKey(host)) {
            return txDnsMap.get(host);
        }

        String url = YunConfig.instance().txDnsUrl + host;
        Request request = new Request().setApiAlias("getFromTxDns-" + host).url(url).get();
        try {
            String resp = request.execute().bodyString();
            String values[] = resp.split(";");
            if (values.length > 0) {
                txDnsMap.put(host, values[0]);
                request.onSuccess();
                return values[0];
            }
        } catch (IOException e) {
            YunEventRecord.txDNSRequestIpFail(e);
        }
        request.onSuccess();
        return null;
    }

    /**
     * Volatile so that a thread in getV3 reading it without the lock sees a fully constructed
     * server.
     */
    private static volatile HttpDNSV3Server mV3Server;

    /**
     * Creates the V3 server once through double-checked locking on the class. Only the first
     * caller that finds the field null inside the lock constructs it, and every call returns that
     * same instance.
     */
    public static IDNSServer getV3() {
        if (mV3Server == null) {
            synchronized (HttpDNSServer.class) {
                if (mV3Server == null) {
                    mV3Server = new HttpDNSV3Server();
                }
            }
        }
        return mV3Server;
    }
}
