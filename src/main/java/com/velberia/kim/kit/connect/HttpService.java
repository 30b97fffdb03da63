/*
 * Process-wide holder of one OkHttpClient, plus helpers that build GET, POST, PUT and DELETE
 * requests with JSON bodies and headers taken from a map. The client is either supplied through
 * setOkHttpClientBuilder or created lazily on the first getHttpClient call. Server certificates
 * are checked against the system trust store and host names by the platform's default verifier.
 * The request builders only construct Request objects; sending them is left to callers such as
 * RequestService.
 */
package com.velberia.kim.kit.connect;

import android.text.TextUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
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

public class HttpService {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Double-checked locking in instance() relies on this being volatile, so other threads never
     * see a half-built object.
     */
    private volatile static HttpService sInstance;
    /**
     * Volatile because setOkHttpClientBuilder writes it without the lock that getHttpClient holds.
     */
    private volatile OkHttpClient okHttpClient;

    private HttpService() {
    }

    public static HttpService instance() {
        if (null == sInstance) {
            synchronized (HttpService.class) {
                if (null == sInstance) {
                    sInstance = new HttpService();
                }
            }
        }
        return sInstance;
    }

    public void setOkHttpClientBuilder(OkHttpClient.Builder builder) {
        if (builder == null) {
            // A null builder falls back to the default builder, which lacks the ten-minute
            // timeouts and retry setting that getUnsafeHttpClient adds.
            builder = getUnSafeHttpClientBuilder();
        }
        okHttpClient = builder.build();
    }

    public synchronized OkHttpClient getHttpClient() {
        // Built once under the lock; later calls return the same client until
        // setOkHttpClientBuilder replaces it.
        if (okHttpClient == null) {
            okHttpClient = getUnsafeHttpClient();
        }
        return okHttpClient;
    }

    public OkHttpClient.Builder getUnSafeHttpClientBuilder()  {
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed CA certificates; the
            // first trust manager returned is taken to be the X509 one.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final X509TrustManager trustManager = new X509TrustManager() {

                @Override
                public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
                }

                @Override
                public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                    // Server chains are passed unchanged to the system trust manager, which throws
                    // CertificateException for a chain it does not accept and so aborts the
                    // handshake.
                    systemTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return systemTrustManager.getAcceptedIssuers();
                }
            };

            final TrustManager[] trustAllCerts = new TrustManager[]{trustManager};

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                String[] ssls = {};

                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // Empty host names are refused, and so is any host listed in ssls; as
                    // initialised that list is empty, so every other host goes to the default
                    // verifier.
                    if (TextUtils.isEmpty(s)) {
                        return false;
                    }
                    if (Arrays.asList(ssls).contains(s)) {
                        return false;
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
            return builder;
        } catch (Exception e) {
            // Any failure while setting up TLS, such as a missing algorithm, surfaces as an
            // unchecked RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    public OkHttpClient getUnsafeHttpClient() {
        try {
            OkHttpClient.Builder builder = getUnSafeHttpClientBuilder();
            // Connect, write and read each allow up to ten minutes, and failed connections are
            // retried.
            return builder.connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true)
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Request post(String url, String json, Map<String, String> headerMap) {
        final RequestBody body;
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(json, JSON);
        } else {
            // OkHttp's post() rejects a null body, so an empty or null json sends a zero-length
            // body with no content type.
            body = RequestBody.create(new byte[0], null);
        }
        return new Request.Builder()
                .url(url)
                .headers(setHeader(headerMap))
                .post(body)
                .build();

    }


    public Request delete(String url, String json, Map<String, String> headerMap) {
        final RequestBody body;
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(json, JSON);
        } else {
            // delete() accepts a null body, which sends the DELETE without one.
            body = null;
        }
        return new Request.Builder()
                .url(url)
                .headers(setHeader(headerMap))
                .delete(body)
                .build();

    }

    public Request put(String url, String json, Map<String, String> headerMap) {
        final RequestBody body;
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(json, JSON);
        } else {
            body = null;
        }
        return new Request.Builder()
                .url(url)
                .headers(setHeader(headerMap))
                .put(body)
                .build();

    }


    public static Headers mergeHeader(Headers source, Headers extra) {
        final Headers.Builder builder = new Headers.Builder();
        // Extra headers are added after the source ones rather than replacing them, so a name
        // present in both ends up with both values.
        create(source, builder);
        create(extra, builder);
        return builder.build();
    }

    private static Headers.Builder create(Headers headers, Headers.Builder builder) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            final String key = headers.name(i);
            final String value = headers.value(i);
            if (key != null && value != null) {
                builder.add(key, value);
            }
        }
        return builder;
    }

    public static Headers setHeader(Map<String, String> headerParam) {
        final Headers.Builder builder = new Headers.Builder();
        if (headerParam == null || headerParam.isEmpty()) {
        } else {
            for (String key : headerParam.keySet()) {
                String value = headerParam.get(key);
                // Entries with null values are skipped; names and values are still checked by
                // Headers.Builder.add, which throws on illegal characters.
                if (value != null) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }

    public Request get(String url, Map<String, String> urlParam, Map<String, String> headerMap) {
        // Query parameters are appended after any already in url, and addQueryParameter
        // percent-encodes each key and value.
        final HttpUrl.Builder urlBuider = HttpUrl.parse(url).newBuilder();
        if (urlParam != null) {
            for (Map.Entry<String, String> entry : urlParam.entrySet()) {
                urlBuider.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder()
                .url(urlBuider.build())
                .headers(setHeader(headerMap))
                .build();
    }
}
