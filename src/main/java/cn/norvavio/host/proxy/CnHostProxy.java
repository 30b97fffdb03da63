/*
 * Holds the service endpoints as fixed string literals rather than HostParser-built values, so
 * nothing is computed at class load. Host constants carry no scheme, while the URL and *_SERVER_CN
 * constants include https. The HTTP DNS endpoint uses plain http with an IP literal. Each IP list
 * is its own array, and several lists have contents that differ from the lists of the same name in
 * CnHost.
 */
package cn.norvavio.host.proxy;

public class CnHostProxy {
    public static final String DRIVE_DOMAIN = "drive.cloudsvc.example";
    public static final String DRIVE_URL = "https://drive.cloudsvc.example";
    public static final String ACCOUNT_DOMAIN = "account.cloudsvc.example";
    public static final String ROAMING_DOMAIN = "roaming.cloudsvc.example";
    public static final String QR_DOMAIN = "qr.cloudsvc.example";
    public static final String ZW_ROAMING_DOMAIN = "zw-roaming.cloudsvc.example";
    public static final String ZJ_ROAMING_DOMAIN = "zj-roaming.cloudsvc.example";
    public static final String ZS_ROAMING_DOMAIN = "zs-roaming.cloudsvc.example";
    public static final String HTTP_PROXY_DOMAIN = "http-proxy.cloudsvc.example";

    /**
     * Same host text as ACCOUNT_DOMAIN.
     */
    public static final String SERVER_CN_HOST = "account.cloudsvc.example";
    public static final String QING_SERVER_HOST = "qing.cloudsvc.example";
    /**
     * Same host text as QING_SERVER_HOST.
     */
    public static final String QING_DOMAIN = "qing.cloudsvc.example";
    public static final String OPEN_SERVER_HOST = "openapi.cloudsvc.example";
    public static final String PLUSSVR_SERVER_HOST = "plussvr.cloudsvc.example";
    public static final String PLUS_SERVER_HOST = "plus.cloudsvc.example";
    public static final String CARD_SERVER_HOME = "docs.cloudsvc.example";

    public static final String KDOCS_SERVER_CN = "https://docs.cloudsvc.example";
    public static final String QING_SERVER_CN = "https://qing.cloudsvc.example";
    public static final String OPENAPI_SERVER_CN = "https://openapi.cloudsvc.example";
    public static final String ROAMING_SERVER_CN = "https://roaming.cloudsvc.example";
    public static final String QR_SERVER_CN = "https://qr.cloudsvc.example";
    public static final String WPSCND = "https://qn.cache.cloudcdn.example/sre/dns/lvs.json";
    public static final String HTTP_DNS_API = "http://203.0.113.1/httpdns/v2";
    public static final String ONLINE_SECURITY_DOC_SERVER = "https://securitydoc.cloudsvc.example";
    public static final String PDF_VIP_PRIVILEGE_SERVER_CN = "https://vipapi.cloudsvc.example/partner/invoke/usable";
    public static final String MAGIC = "qing.cloudsvc.example.kpblock.config"; // magic不需要协议名
    public static final String DNS_PROXY = "proxydns.cloudsvc.example";

    public static final String[] DEFAULT_IP_LIST = {"203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5",
            "203.0.113.6"};

    /**
     * Seven addresses, where CnHost's account list has four; the two lists overlap only in two
     * addresses.
     */
    public static final String[] DEFAULT_ACCOUNT_WPS_CN = {"203.0.113.35",
            "203.0.113.36",
            "203.0.113.37",
            "203.0.113.38",
            "203.0.113.8",
            "203.0.113.7",
            "203.0.113.39"};

    public static final String[] DEFAULT_DRIVE_WPS_CN = {"203.0.113.15",
            "203.0.113.12",
            "203.0.113.11",
            "203.0.113.14",
            "203.0.113.13"};

    /**
     * Same addresses as DEFAULT_DRIVE_WPS_CN but a separate array, so changing an element of one
     * leaves the other intact.
     */
    public static final String[] DEFAULT_QING_WPS_CN = {"203.0.113.15",
            "203.0.113.12",
            "203.0.113.11",
            "203.0.113.14",
            "203.0.113.13"};

    /**
     * Shares its first four addresses with DEFAULT_ACCOUNT_WPS_CN and ends with a different fifth.
     */
    public static final String[] DEFAULT_QR_WPS_CN = {"203.0.113.35",
            "203.0.113.36",
            "203.0.113.37",
            "203.0.113.38",
            "203.0.113.40"};

    public static final String[] DEFAULT_ROAMING_WPS_CN = {"203.0.113.15",
            "203.0.113.22",
            "203.0.113.23"};

    public static final String[] DEFAULT_ZJ_ROAMING_WPS_CN = {"203.0.113.35",
            "203.0.113.36",
            "203.0.113.37",
            "203.0.113.38"};

    /**
     * Same contents as DEFAULT_ROAMING_WPS_CN, in its own array.
     */
    public static final String[] DEFAULT_ZW_ROAMING_WPS_CN = {"203.0.113.15",
            "203.0.113.22",
            "203.0.113.23"};

    /**
     * Entries include port 37070, so they are host:port strings.
     */
    public static final String[] DEFAULT_IP_LIST2 = {"203.0.113.31:37070",
            "203.0.113.32:37070",
            "203.0.113.33:37070",
            "203.0.113.34:37070"};
}
