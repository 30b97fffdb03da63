package cn.norvavio.yunkit;

import cn.norvavio.host.CnHost;
import cn.norvavio.http.NetworkManger;
import cn.norvavio.yunkit.entry.IEntryCache;
import cn.norvavio.yunkit.store.StoreType;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide settings of the cloud client: the host's YunContext (servers, app and device
 * identity), the app's access id and secret key, and the switches of the HTTP DNS and entry code.
 * The server getters read the context, so a context must be set before any request is built.
 */
public class YunConfig {
    public static final String QING_SERVER_HOST = CnHost.QING_SERVER_HOST.getHost();
    public static final String OPEN_SERVER_HOST = CnHost.OPEN_SERVER_HOST.getHost();
    public static final String HTTP_PROXY_DOMAIN = CnHost.HTTP_PROXY_DOMAIN.getHost();

    private static final YunConfig INSTANCE = new YunConfig();

    /**
     * Off by default: every host then resolves to itself and no HTTP DNS server is asked.
     */
    public boolean usehttpDnsServer = false;
    /**
     * Folder of the HTTP DNS cache files; null uses the temp folder.
     */
    public String httpDnsFileDirPath;
    /**
     * The resolver asked for storage hosts that failed; answers "ip;ip" for GET url + host. It
     * points at this machine until a resolver is configured.
     */
    public String txDnsUrl = "http://127.0.0.1/d?dn=";
    public boolean securityDocSecSign = false;
    public String securityDocRSAPubKey;

    private YunContext mContext;
    private String mAccessId = "";
    private String mSecretKey = "";
    private String mOpenAccessKey = "";
    private String mOpenSecretKey = "";
    /**
     * 0: China version, 1: private deployment, 2: oversea version.
     */
    private int mKitType = 0;
    private String mRoamingServerPrefix = "";
    private String mClientStores = StoreType.All;
    private boolean mEncodeEntry = false;
    private String mAlgorithm = "AES256";
    private String mMethod = "GET";
    private String mApi = "/api/v1/entry";
    private String mSchema = "https";
    private IEntryCache mCacheMgr;
    private ExecutorService mThreadPool;

    public static YunConfig instance() {
        return INSTANCE;
    }

    public YunContext getContext() {
        return mContext;
    }

    public void setContext(YunContext context) {
        mContext = context;
    }

    public String getAccessId() {
        return mAccessId;
    }

    public void setAccessId(String accessId) {
        mAccessId = accessId;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public void setSecretKey(String secretKey) {
        mSecretKey = secretKey;
    }

    public String getOpenAccessKey() {
        return mOpenAccessKey;
    }

    public String getOpenSecretKey() {
        return mOpenSecretKey;
    }

    public void setOpenKeyPair(String accessKey, String secretKey) {
        mOpenAccessKey = accessKey;
        mOpenSecretKey = secretKey;
    }

    public int kitType() {
        return mKitType;
    }

    public void setKitType(int kitType) {
        mKitType = kitType;
    }

    public boolean isOverseaVersion() {
        return mKitType == 2;
    }

    public boolean isDebugMode() {
        return mContext != null && mContext.isDebugMode();
    }

    public NetworkManger getNetworkManager() {
        return mContext.getNetworkManager();
    }

    public String getAccountServer() {
        return mContext.getAccountServer();
    }

    public String getQingServer() {
        return mContext.getQingServer();
    }

    public String getQrServer() {
        return mContext.getQrServer();
    }

    public String getKdocsServer() {
        return mContext.getKdocsServer();
    }

    public String getCardServer() {
        return mContext.getCardServer();
    }

    public String getOnlineSecurityServer() {
        return mContext.getOnlineSecurityServer();
    }

    /**
     * The roaming server of the context; once a reply named the user's location (X-User-Loc),
     * its host gets that prefix, e.g. "zw" turns roaming.host into zw-roaming.host.
     */
    public String getRoamingServer() {
        String server = mContext.getRoamingServer();
        String prefix = mRoamingServerPrefix;
        if (TextUtil.isEmpty(server) || TextUtil.isEmpty(prefix)) {
            return server;
        }
        int hostStart = server.indexOf("://");
        hostStart = hostStart >= 0 ? hostStart + 3 : 0;
        if (server.startsWith(prefix + "-", hostStart)) {
            return server;
        }
        return server.substring(0, hostStart) + prefix + "-" + server.substring(hostStart);
    }

    public void setRoamingServerPrefix(String prefix) {
        mRoamingServerPrefix = prefix != null ? prefix : "";
    }

    /**
     * The storage back ends this client can upload to, joined with "_" as in StoreType.
     */
    public String getClientStores() {
        return mClientStores;
    }

    public void setClientStores(String stores) {
        mClientStores = stores;
    }

    public boolean isEncodeEntry() {
        return mEncodeEntry;
    }

    /**
     * Fetches the entry document with an encrypted POST describing the request (method, api path,
     * schema) instead of a plain GET.
     */
    public void setEncodeEntry(boolean encode, String method, String api, String schema) {
        mEncodeEntry = encode;
        mMethod = method;
        mApi = api;
        mSchema = schema;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getApi() {
        return mApi;
    }

    public String getSchema() {
        return mSchema;
    }

    public boolean isSupportEntryCache() {
        return mCacheMgr != null;
    }

    public IEntryCache getCacheMgr() {
        return mCacheMgr;
    }

    public void setCacheMgr(IEntryCache cacheMgr) {
        mCacheMgr = cacheMgr;
    }

    /**
     * Runs the parallel block uploads; made on first use.
     */
    public synchronized ExecutorService getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = Executors.newFixedThreadPool(3);
        }
        return mThreadPool;
    }
}
