/*
 * Values are copied from a NetConfigBuilder by a package-private constructor, so code outside this
 * package gets a NetConfig only through the builder. Only the three timeouts can be changed
 * afterwards; every other setting keeps its built value.
 */
package cn.norvavio.model;

import java.net.ProxySelector;

/**
 * Settings of one request of the net stack: timeouts (ms), proxy, retries, DNS cache, redirects,
 * the thread callbacks run on, the charset suffix and the body encryption. NetConfigBuilder gives
 * the defaults.
 */
public class NetConfig {

    /**
     * How the body is encrypted; the version is sent as Enc-Version.
     */
    public enum EncryptMode {
        /**
         * The only mode; its version 0 is what getVersion returns.
         */
        encrypt_none(0);

        private final int version;

        EncryptMode(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private ProxySelector proxySelector;
    private int maxRetries;
    private boolean dnsCacheEnabled;
    /**
     * Meaningful only when dnsCacheEnabled is set; the builder sets both together and otherwise
     * leaves this at 0.
     */
    private long dnsCacheTime;
    private boolean followRedirects;
    private boolean mainThread;
    /**
     * True leaves the charset suffix off.
     */
    private boolean charsetOmitted;
    private EncryptMode encryptMode;

    /**
     * Copies the builder's current values, so later builder calls do not change this config; the
     * proxy selector is the same object, not a copy.
     */
    NetConfig(NetConfigBuilder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        proxySelector = builder.proxySelector;
        maxRetries = builder.maxRetries;
        dnsCacheEnabled = builder.dnsCacheEnabled;
        dnsCacheTime = builder.dnsCacheTime;
        followRedirects = builder.followRedirects;
        mainThread = builder.mainThread;
        charsetOmitted = builder.charsetOmitted;
        encryptMode = builder.encryptMode;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Takes any value, including zero or a negative one, with no check.
     */
    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public ProxySelector getProxySelector() {
        return proxySelector;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isDnsCacheEnabled() {
        return dnsCacheEnabled;
    }

    public long getDnsCacheTime() {
        return dnsCacheTime;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public boolean isCharsetOmitted() {
        return charsetOmitted;
    }

    /**
     * encrypt_none unless the builder was given another mode or null.
     */
    public EncryptMode getEncryptMode() {
        return encryptMode;
    }
}
