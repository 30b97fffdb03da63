/*
 * Reports download progress for OkHttp responses by wrapping each response body in a
 * ProgressResponseBody, which fetches its listener from the shared static map. The lookup key is
 * the "imageKey" request header when non-empty, else the full URL, so a listener must be
 * registered under that same key before the response arrives.
 */
package com.norvavio.woa.sdk.imageglide4wrap.progress;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoadProgressInterceptor implements Interceptor {

    public static final Map<String, ProgressListener> LISTENER_MAP =
            Collections.synchronizedMap(new HashMap<String, ProgressListener>());

    // 额外添加的 Listener
    public static void addListener(String url, ProgressListener listener) {
        // Empty or null URLs are ignored, so no listener is ever stored under an empty key.
        if (!TextUtils.isEmpty(url)) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String imageKey = request.header("imageKey");
        String url = request.url().toString();
        String key = TextUtils.isEmpty(imageKey) ? url : imageKey;
        ResponseBody body = response.body();
        ResponseBody progressResponseBody = new ProgressResponseBody(key, body);
        return response.newBuilder().body(progressResponseBody).build();
    }
}
