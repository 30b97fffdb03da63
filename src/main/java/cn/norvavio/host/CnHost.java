/*
 * Holds default service hosts and fallback IP addresses as static constants, all built when the
 * class loads. Each domain is a HostParser, so its full host name and https server URL come from
 * HostParser's fixed suffix. String constants such as base URLs, the DNS proxy host and MAGIC are
 * assembled from those parsers plus a path or key suffix. The IP lists are dotted addresses
 * produced by IpParser, and some lists are shared between services rather than copied.
 */
package cn.norvavio.host;

public class CnHost {
    public static final HostParser DRIVE_DOMAIN = new HostParser("drive.cloudsvc");
    public static final HostParser ACCOUNT_DOMAIN = new HostParser("account.cloudsvc");
    public static final HostParser ROAMING_DOMAIN = new HostParser("roaming.cloudsvc");
    public static final HostParser QR_DOMAIN = new HostParser("qr.cloudsvc");
    public static final HostParser ZW_ROAMING_DOMAIN = new HostParser("zw-roaming.cloudsvc");
    public static final HostParser ZJ_ROAMING_DOMAIN = new HostParser("zj-roaming.cloudsvc");
    public static final HostParser ZS_ROAMING_DOMAIN = new HostParser("zs-roaming.cloudsvc");
    public static final HostParser HTTP_PROXY_DOMAIN = new HostParser("http-proxy.cloudsvc");
    /**
     * Same prefix as ACCOUNT_DOMAIN, so both resolve to the same host and server URL.
     */
    public static final HostParser SERVER_CN_HOST = new HostParser("account.cloudsvc");
    public static final HostParser QING_SERVER_HOST = new HostParser("qing.cloudsvc");
    public static final HostParser OPEN_SERVER_HOST = new HostParser("openapi.cloudsvc");
    public static final HostParser PLUSSVR_SERVER_HOST = new HostParser("plussvr.cloudsvc");
    public static final HostParser PLUS_SERVER_HOST = new HostParser("plus.cloudsvc");
    public static final HostParser CARD_SERVER_HOME = new HostParser("docs.cloudsvc");
    public static final HostParser YUNAPI_DOMAIN = new HostParser("yun-api.cloudsvc");
    /**
     * getServer adds the https scheme, so this holds a full base URL rather than a bare host.
     */
    public static final String ONLINE_SECURITY_DOC = new HostParser("securitydoc.cloudsvc").getServer();
    public static final String PDF_VIP_PRIVILEGE_SERVER_CN = new HostParser("vipapi.cloudsvc").getServer()
            + "/partner/invoke/usable";
    /**
     * Uses getHost, not getServer, so the value has no scheme: the qing host followed by
     * .kpblock.config.
     */
    public static final String MAGIC = CnHost.QING_SERVER_HOST.getHost() + ".kpblock.config";
    /**
     * Base URL of the CDN host with a JSON path appended.
     */
    public static final String WPSCND = new HostParser("qn.cache.cloudcdn").getServer() + "/sre/dns/lvs.json";
    /**
     * Host name only, with no scheme.
     */
    public static final String DNS_PROXY = new HostParser("proxydns.cloudsvc").getHost();
    /**
     * Plain http to an IP literal, so this endpoint needs no DNS lookup to be reached.
     */
    public static final String HTTP_DNS_API = "http://" + new IpParser(203, 0, 113, 1).getIp() + "/httpdns/v2";

    public static final String[] DEFAULT_IP_LIST = {new IpParser(203, 0, 113, 2).getIp(),
            new IpParser(203, 0, 113, 3).getIp(),
            new IpParser(203, 0, 113, 4).getIp(),
            new IpParser(203, 0, 113, 5).getIp(),
            new IpParser(203, 0, 113, 6).getIp()};

    public static final String[] DEFAULT_ACCOUNT_WPS_CN = {new IpParser(203, 0, 113, 7).getIp(),
            new IpParser(203, 0, 113, 8).getIp(),
            new IpParser(203, 0, 113, 9).getIp(),
            new IpParser(203, 0, 113, 10).getIp()};

    public static final String[] DEFAULT_DRIVE_WPS_CN = {new IpParser(203, 0, 113, 11).getIp(),
            new IpParser(203, 0, 113, 12).getIp(),
            new IpParser(203, 0, 113, 13).getIp(),
            new IpParser(203, 0, 113, 14).getIp(),
            new IpParser(203, 0, 113, 15).getIp(),
            new IpParser(203, 0, 113, 16).getIp(),
            new IpParser(203, 0, 113, 17).getIp(),
            new IpParser(203, 0, 113, 18).getIp(),
            new IpParser(203, 0, 113, 19).getIp(),
            new IpParser(203, 0, 113, 20).getIp(),
            new IpParser(203, 0, 113, 21).getIp()};

    /**
     * An alias, not a copy: both names refer to the same array, so writing an element through one
     * changes what the other shows.
     */
    public static final String[] DEFAULT_QING_WPS_CN = DEFAULT_DRIVE_WPS_CN;
    /**
     * Also an alias of the account array, with the same sharing as above.
     */
    public static final String[] DEFAULT_QR_WPS_CN = DEFAULT_ACCOUNT_WPS_CN;

    /**
     * Its last address also appears in DEFAULT_DRIVE_WPS_CN.
     */
    public static final String[] DEFAULT_ROAMING_WPS_CN = {new IpParser(203, 0, 113, 22).getIp(),
            new IpParser(203, 0, 113, 23).getIp(),
            new IpParser(203, 0, 113, 15).getIp()};

    public static final String[] DEFAULT_ZJ_ROAMING_WPS_CN = {new IpParser(203, 0, 113, 24).getIp(),
            new IpParser(203, 0, 113, 25).getIp(),
            new IpParser(203, 0, 113, 26).getIp(),
            new IpParser(203, 0, 113, 27).getIp(),
            new IpParser(203, 0, 113, 28).getIp(),
            new IpParser(203, 0, 113, 29).getIp(),
            new IpParser(203, 0, 113, 30).getIp()};

    /**
     * Same three addresses as DEFAULT_ROAMING_WPS_CN, but held in its own array.
     */
    public static final String[] DEFAULT_ZW_ROAMING_WPS_CN = {new IpParser(203, 0, 113, 22).getIp(),
            new IpParser(203, 0, 113, 23).getIp(),
            new IpParser(203, 0, 113, 15).getIp()};

    /**
     * Each entry carries an explicit port 37070, so callers get host:port strings rather than bare
     * addresses.
     */
    public static final String[] DEFAULT_IP_LIST2 = {new IpParser(203, 0, 113, 31).getIp() + ":37070",
            new IpParser(203, 0, 113, 32).getIp() + ":37070",
            new IpParser(203, 0, 113, 33).getIp() + ":37070",
            new IpParser(203, 0, 113, 34).getIp() + ":37070"};
}
