/*
 * Builds two OkHttpClients, both copied from the shared web-service client through newBuilder: one
 * for ordinary requests and one for long uploads. Static accessors expose them. The JVM
 * initialises the nested holder class on first access to either accessor, which creates both
 * clients exactly once without explicit locking.
 */
package com.velberia.kim.kit.media.preview.item.video.exo;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * http请求类单例
 */
public final class HttpClient {

    private static final int DEFAULT_TIMEOUT = 10;
    private final OkHttpClient apiClient;
    private final OkHttpClient uploadClient;

    private HttpClient() {
        OkHttpClient.Builder builder = WWebServiceManager.getClient().newBuilder();
        if (WAppRuntime.isDebugable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        apiClient = builder.build();

        // Uploads allow ten minutes per read and per write and retry after connection failures. In
        // debug builds they log headers only, while the api client logs whole bodies.
        OkHttpClient.Builder uploadBuilder = WWebServiceManager.getClient().newBuilder()
                .writeTimeout(10 * 60L, TimeUnit.SECONDS)
                .readTimeout(10 * 60L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        if (WAppRuntime.isDebugable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            uploadBuilder.addInterceptor(loggingInterceptor);
        }

        uploadClient = uploadBuilder.build();

    }

    public static OkHttpClient getInstance() {
        return HOLDER.INSTANCE.apiClient;
    }

    public static OkHttpClient uploadInstance() {
        return HOLDER.INSTANCE.uploadClient;
    }

    private static class HOLDER {
        private static final HttpClient INSTANCE = new HttpClient();
    }
}
