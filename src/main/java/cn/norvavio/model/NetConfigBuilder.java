/*
 * Each setter stores its argument and returns this for chaining; build copies the current values
 * into a new NetConfig. The fields are package-private so that NetConfig's constructor can read
 * them directly.
 */
package cn.norvavio.model;

import java.net.ProxySelector;

/**
 * Builds a NetConfig. Defaults: 15 s timeouts, no proxy selector, no retries, DNS cache off,
 * redirects followed, callbacks off the main thread, charset suffix sent, no encryption.
 */
public class NetConfigBuilder {
    long connectTimeout = 15000;
    long readTimeout = 15000;
    long writeTimeout = 15000;
    ProxySelector proxySelector;
    int maxRetries;
    boolean dnsCacheEnabled;
    /**
     * Stays 0 unless dnsCache is called.
     */
    long dnsCacheTime;
    boolean followRedirects = true;
    boolean mainThread;
    boolean charsetOmitted;
    NetConfig.EncryptMode encryptMode = NetConfig.EncryptMode.encrypt_none;

    public NetConfigBuilder connectTimeout(long ms) {
        connectTimeout = ms;
        return this;
    }

    public NetConfigBuilder readTimeout(long ms) {
        readTimeout = ms;
        return this;
    }

    public NetConfigBuilder writeTimeout(long ms) {
        writeTimeout = ms;
        return this;
    }

    public NetConfigBuilder proxySelector(ProxySelector selector) {
        proxySelector = selector;
        return this;
    }

    public NetConfigBuilder maxRetries(int retries) {
        maxRetries = retries;
        return this;
    }

    /**
     * Caches DNS answers for the given milliseconds.
     */
    public NetConfigBuilder dnsCache(long timeMs) {
        // The only place that turns the DNS cache on; nothing here turns it off again.
        dnsCacheEnabled = true;
        dnsCacheTime = timeMs;
        return this;
    }

    public NetConfigBuilder followRedirects(boolean follow) {
        followRedirects = follow;
        return this;
    }

    public NetConfigBuilder mainThread(boolean main) {
        mainThread = main;
        return this;
    }

    public NetConfigBuilder omitCharset(boolean omit) {
        charsetOmitted = omit;
        return this;
    }

    /**
     * A null mode is stored as given and reaches the config unchanged.
     */
    public NetConfigBuilder encryptMode(NetConfig.EncryptMode mode) {
        encryptMode = mode;
        return this;
    }

    public NetConfig build() {
        // Each call makes a new config, so one builder can produce several, each holding the
        // values current at its call.
        return new NetConfig(this);
    }
}
