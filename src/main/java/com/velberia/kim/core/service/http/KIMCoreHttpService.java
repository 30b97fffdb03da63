/*
 * Builds OkHttp requests and a shared HTTP client for media transfers. Static helpers turn header
 * maps into OkHttp Headers, and the get, post, put and delete methods only build Request objects
 * without executing them. getMediaHttpClient starts from getHttpClientBuilder, which takes the TLS
 * trust manager and hostname verifier from the global config or falls back to defaults, then adds
 * interceptors and timeouts. instance() gives one object per process, getHttpMediaClient caches
 * the built client on it, and cancelAllRequest aborts calls on that cached client.
 */
package com.velberia.kim.core.service.http;

import android.text.TextUtils;

import com.velberia.kim.core.api.KIMCoreGlobalConfig;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.internal.RequestDeviceInfoInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * description: http client
 */
public class KIMCoreHttpService {

    private static final String TAG = "KIMCoreHttpService";

    /**
     * Content type for every non-empty JSON body built by delete, post and put.
     */
    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Appends each name/value pair to builder and skips null entries; add never replaces, so a
     * repeated name keeps all of its values.
     */
    private static Headers.Builder create(Headers headers, Headers.Builder builder) {
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name != null && value != null) {
                builder.add(name, value);
            }
        }
        return builder;
    }

    /**
     * 合并两个header
     */
    public static Headers mergeHeader(Headers header1, Headers header2) {
        // Copies header1 first, then header2; a name present in both ends up with both values, in
        // that order. Both arguments are read with size(), so neither may be null.
        Headers.Builder builder = new Headers.Builder();
        create(header1, builder);
        create(header2, builder);
        return builder.build();
    }

    /**
     * A null or empty map yields empty Headers; entries with null values are dropped, and order
     * follows the map's iteration.
     */
    public static Headers setHeader(Map<String, String> headerMap) {
        Headers.Builder builder = new Headers.Builder();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                String value = headerMap.get(key);
                if (value != null) {
                    builder.add(key, value);
                }
            }
        }

        return builder.build();
    }

    /**
     * With null or empty json the DELETE carries no body; otherwise the JSON is sent as UTF-8.
     */
    public Request delete(String url, String json, Map<String, String> header) {

        RequestBody body = null;
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(json, JSON);
        }

        return new Request.Builder()
                .url(url)
                .headers(setHeader(header))
                .delete(body)
                .build();
    }

    /**
     * url must parse as an http or https URL, since HttpUrl.parse returns null otherwise and
     * newBuilder would then throw.
     */
    public Request get(String url, Map<String, String> params, Map<String, String> headers) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();

        if (params != null) {
            // 添加参数
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each key and value is percent-encoded by OkHttp, so {"q": "a b"} becomes
                // ?q=a%20b.
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder()
                .url(httpBuilder.build())
                .headers(setHeader(headers))
                .build();
    }

    /**
     * Builds the TLS setup: the configured trust manager feeds the SSLContext, and the hostname
     * verifier is always set. Any failure is logged and rethrown unchecked.
     */
    public OkHttpClient.Builder getHttpClientBuilder() {
        try {
            final TrustManager[] trustAllCerts = getManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null trust manager array makes the SSLContext use the default trust managers from
            // the installed providers.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            X509TrustManager trustManager = getManager(trustAllCerts);
            // With no configured manager, the custom socket factory is not installed and OkHttp
            // keeps its own default TLS setup.
            if (trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            builder.hostnameVerifier(getHostnameVerifier());
            return builder;
        } catch (Exception e) {
            WLog.logError(TAG, "getUnSafeHttpClientBuilder error = " + KIMExpUtil.getStackTraceString(e));
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new client with device-info then cookie interceptors, ten-minute connect,
     * write and read timeouts, and retry on connection failure; getHttpMediaClient caches one.
     */
    public OkHttpClient getMediaHttpClient() {
        try {
            return getHttpClientBuilder()
                    .addInterceptor(new RequestDeviceInfoInterceptor())
                    .addInterceptor(new RequestCookieInterceptor())
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true)
                    .build();
        } catch (Exception e) {
            WLog.logError(TAG, "getUnsafeMediaHttpClient error = " + KIMExpUtil.getStackTraceString(e));
            throw new RuntimeException(e);
        }
    }

    public Request post(String url, String json, Map<String, String> header) {
        RequestBody body;
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(json, JSON);
        } else {
            // OkHttp requires a body for POST, so empty json still gets a zero-length body with no
            // content type.
            body = RequestBody.create(new byte[0], null);
        }

        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(setHeader(header))
                .post(body);
        Request request = builder.build();
        return request;
    }

    /**
     * Builds a PUT whose JSON body is set only when json is non-empty, with headers made by
     * setHeader.
     */
    public Request put(String url, String json, Map<String, String> header) {

        RequestBody body = null;
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(json, JSON);
        }

        return new Request.Builder()
                .url(url)
                .headers(setHeader(header))
                .put(body)
                .build();
    }

    /**
     * Returns a one-element array holding the configured trust manager, or null when none is
     * configured.
     */
    private TrustManager[] getManagers() {
        X509TrustManager trustManager = KIMCoreGlobalConfig.Companion.getInstance().trustManager();
        TrustManager[] trustAllCerts = new TrustManager[]{trustManager};
        if (trustManager != null) {
            WLog.log(TAG,"使用自定义的信任管理器 className:" + trustManager.getClass());
            trustAllCerts = new TrustManager[]{trustManager};
        } else {
            WLog.log(TAG,"不允许不安全的证书");
            trustAllCerts = null;
        }
        return trustAllCerts;
    }

    /**
     * Uses the verifier from the global config when set, otherwise a new DefaultHostnameVerifier.
     */
    private HostnameVerifier getHostnameVerifier() {
        HostnameVerifier verifier = KIMCoreGlobalConfig.Companion.getInstance().hostnameSSLVerifier();

        if (verifier == null) {
            WLog.log(TAG,"使用默认HostnameVerifier");
            verifier = new DefaultHostnameVerifier();
        } else {
            WLog.log(TAG,"使用自定义的HostnameVerifier className:" + verifier.getClass());
        }
        return verifier;
    }

    /**
     * 信任管理器
     */
    private X509TrustManager getManager(TrustManager[] trustAllCerts) {
        // Takes the first element as the X509 manager; a null or empty array gives null, which
        // skips installing the socket factory.
        X509TrustManager trustManager = null;
        if (null != trustAllCerts && trustAllCerts.length != 0) {
            trustManager = (X509TrustManager) trustAllCerts[0];
        }
        return trustManager;
    }

    private volatile static KIMCoreHttpService sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads both creating one.
     */
    public static KIMCoreHttpService instance() {
        if (sInstance == null) {
            synchronized (KIMCoreHttpService.class) {
                if (sInstance == null) {
                    sInstance = new KIMCoreHttpService();
                }
            }
        }
        return sInstance;
    }

    private volatile OkHttpClient okHttpMediaClient;

    private KIMCoreHttpService() {
    }

    /**
     * Builds the media client on first use while holding the instance lock; later calls return the
     * same client.
     */
    public synchronized OkHttpClient getHttpMediaClient() {
        if (okHttpMediaClient == null) {
            okHttpMediaClient = getMediaHttpClient();
        }
        return okHttpMediaClient;
    }

    /**
     * Cancels queued and running calls on the cached client's dispatcher; if no client was built
     * yet, nothing happens.
     */
    public void cancelAllRequest() {
        if (okHttpMediaClient != null) {
            try {
                okHttpMediaClient.dispatcher().cancelAll();
            } catch (Exception e) {
                WLog.logError(TAG, "cancelAllRequest error = " + KIMExpUtil.getStackTraceString(e));
            }
        }
    }

    /**
     * Delegates every check to the platform's default X509 trust manager, which is looked up on
     * first use and then cached.
     */
    public static class DefaultTrustManager implements javax.net.ssl.TrustManager, javax.net.ssl.X509TrustManager {

        private volatile X509TrustManager platformManager;

        /**
         * Returns the cached manager if present; otherwise takes the first X509TrustManager from
         * the default factory and caches it, and throws CertificateException if lookup fails or
         * none exists.
         */
        private X509TrustManager platform() throws java.security.cert.CertificateException {
            X509TrustManager manager = platformManager;
            if (manager != null) {
                return manager;
            }
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust anchors.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformManager = (X509TrustManager) tm;
                        return platformManager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new java.security.cert.CertificateException(e);
            }
            throw new java.security.cert.CertificateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(
                java.security.cert.X509Certificate[] chain,
                String authType) throws java.security.cert.CertificateException {
            WLog.log(TAG,"checkClientTrusted use DefaultTrustManager");
            platform().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(
                java.security.cert.X509Certificate[] chain,
                String authType) throws java.security.cert.CertificateException {
            WLog.log(TAG,"checkServerTrusted use DefaultTrustManager");
            platform().checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            WLog.log(TAG,"getAcceptedIssuers use DefaultTrustManager");
            // Since this method cannot throw a checked exception, a failed platform lookup yields
            // an empty issuer array.
            try {
                return platform().getAcceptedIssuers();
            } catch (java.security.cert.CertificateException e) {
                return new java.security.cert.X509Certificate[0];
            }
        }
    }

    /**
     * Checks hostnames with the platform's default HTTPS verifier, after rejecting empty names and
     * any listed in excludedHosts.
     */
    public static class DefaultHostnameVerifier implements HostnameVerifier {

        private final String[] excludedHosts = new String[0];

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // A null or empty hostname is rejected before any certificate check.
            if (TextUtils.isEmpty(hostname)) {
                return false;
            }
            // excludedHosts is empty, so for any non-empty hostname the result is just the
            // platform verifier's answer.
            List<String> unCheckHosts = Arrays.asList(excludedHosts);
            // excluded hosts are rejected, all others must pass the platform's hostname check
            return !unCheckHosts.contains(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
