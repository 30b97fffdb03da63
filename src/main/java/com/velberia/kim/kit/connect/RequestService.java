/*
 * Singleton that sends the check-in and token API calls. It keeps one shared header map whose
 * Cookie and x-csrftoken entries are updated by csrf(), setSid and setCookie. Requests are built
 * by HttpService against the base URL from the service entry and sent asynchronously on the shared
 * client. CallbackWrapper decodes each response into the handler's type parameter, and success, a
 * server error body or a transport failure each reach the handler through the matching
 * IResponseHandler method.
 */
package com.velberia.kim.kit.connect;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WCookieUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestService {

    private static final String HEADER_COOKIE = "Cookie";
    private static final String X_CSRF_TOKEN = "x-csrftoken";
    private static final String TAG = "RequestService";
    private volatile static RequestService sInstance;

    /**
     * Shared by every request built afterwards; setHeader can replace it with a caller's map.
     */
    private Map<String, String> header;
    private Gson mGson = new Gson();
    private HttpService httpService;

    private RequestService() {
        header = new HashMap<>();
        httpService = HttpService.instance();
    }

    public static RequestService instance() {
        if (null == sInstance) {
            synchronized (RequestService.class) {
                if (null == sInstance) {
                    sInstance = new RequestService();
                }
            }
        }
        return sInstance;
    }

    public RequestService setHttpClientBuilder(OkHttpClient.Builder builder) {
        if (builder == null) {
            return this;
        }
        httpService.setOkHttpClientBuilder(builder);
        return this;
    }

    private void csrf() {
        // The same random value goes into the csrf cookie and the x-csrftoken header, so the two
        // match for requests built after this call.
        String csrfValue = UUID.randomUUID().toString();
        String newCookie = replaceOrAddCookies("csrf", csrfValue);
        // newCookie was already built from the old Cookie value, so its other cookies survive this
        // removal.
        header.remove(HEADER_COOKIE);
        header.remove(X_CSRF_TOKEN);
        header.put(HEADER_COOKIE, newCookie);
        header.put(X_CSRF_TOKEN, csrfValue);
    }

    public void checkin(IResponseHandler<CheckInResponse> iResponseHandler) {
        // Regenerating the token here gives every check-in a fresh csrf pair, whereas getToken
        // reuses whatever the header holds.
        csrf();
        call(getCheckinRequest(header), iResponseHandler);
    }

    public void getToken(String appKey, boolean refresh, IResponseHandler<GetTokenResponse> responseHandler) {
        call(getTokenRequest(header, appKey, refresh), responseHandler);
    }

    private Request getTokenRequest(Map<String, String> headerMap, String appKey, boolean refresh) {
        // appkey and refresh are placed in the URL string directly, so get() receives no separate
        // query parameters.
        final String url = WpsServiceEntry.INSTANCE.woa().baseUrl() + "/api/v1/users/token?appkey=" + appKey + "&refresh=" + refresh;
        return httpService.get(url, null, headerMap);
    }

    private Request getCheckinRequest(Map<String, String> headerMap) {
        final String url = WpsServiceEntry.INSTANCE.woa().baseUrl() + "/api/v2/checkin";
        // The body is the JSON form of Rep with refresh false.
        return httpService.post(url, WJsonUtil.toJson(new Rep(false)), headerMap);
    }

    public void setSid(String sid) {
        WLog.log(TAG, "setSid sid empty:" + TextUtils.isEmpty(sid));
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        Map<String, String> map = WCookieUtil.parseCookies(sid);
        if (map != null) {
            if (map.containsKey("wps_sid")) {
                String wps_sid = map.get("wps_sid");
                // csrf() runs first so that its Cookie value, now holding the new csrf pair, is
                // the one the sid cookie is merged into.
                csrf();
                setCookie(replaceOrAddCookies("wps_sid", wps_sid));
            }
        }
    }

    private String replaceOrAddCookies(String key, String value) {
        String kvPaireStr = key + "=" + value;
        String newCookie;
        boolean hasCookie = false;
        String oldCookie = header.get(HEADER_COOKIE);
        if (!TextUtils.isEmpty(oldCookie)) {
            StringBuilder sbOldCookie = new StringBuilder();
            String[] cookieKVPairs = oldCookie.split(";");
            for (String cookieKVPair : cookieKVPairs) {
                // A pair matches when its trimmed text starts with the key and "="; every match is
                // replaced and each pair is followed by ";". For example, old "a=1; csrf=x" with
                // key csrf and value y gives "a=1;csrf=y;".
                if (cookieKVPair.trim().startsWith(key + "=")) {
                    sbOldCookie.append(kvPaireStr).append(";");
                    hasCookie = true;
                } else {
                    sbOldCookie.append(cookieKVPair).append(";");
                }
            }
            if (!hasCookie) {
                // A missing key is appended without a trailing ";", so old "a=1" with b=2 gives
                // "a=1;b=2".
                sbOldCookie.append(kvPaireStr);
            }
            newCookie = sbOldCookie.toString();
        } else {
            newCookie = kvPaireStr;
        }
        return newCookie;
    }

    public void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        // The whole Cookie header is replaced, not merged.
        header.put(HEADER_COOKIE, cookie);
    }

    public boolean hasCookie() {
        return header != null && header.containsKey(HEADER_COOKIE);
    }


    private Response call(Request request) throws IOException {
        final OkHttpClient httpClient = httpService.getHttpClient();
        return httpClient.newCall(request).execute();
    }

    private <T> void call(Request request, IResponseHandler<T> iResponseHandler) {
        final OkHttpClient httpClient = httpService.getHttpClient();
        // enqueue runs the request on OkHttp's dispatcher threads, so the handler is called on a
        // background thread rather than the caller's.
        httpClient.newCall(request).enqueue(wrap(iResponseHandler));
    }

    private <T> Callback wrap(IResponseHandler<T> iResponseHandler) {
        return new CallbackWrapper(mGson, iResponseHandler);
    }

    private static class CallbackWrapper implements Callback {

        private Gson mGson;
        private IResponseHandler mOuterHandler;
        Type type;

        public CallbackWrapper(Gson gson, IResponseHandler outHandler) {
            mGson = gson;
            mOuterHandler = outHandler;
            // Resolved once per request, before the call is enqueued, so a handler without a
            // usable type argument fails here rather than in a callback.
            type = getTType(outHandler.getClass());
        }

        public Type getTType(Class<?> subclass) {
            Type type = null;
            Type[] types = subclass.getGenericInterfaces();
            if (types != null && types.length >= 1) {
                // Only the first interface that the handler's own class declares is read. An
                // anonymous new IResponseHandler<CheckInResponse>() {} yields CheckInResponse,
                // while a lambda, or a class that does not itself declare a parameterised
                // interface, reaches the exception below.
                type = types[0];
            }
            if (type != null && !(type instanceof Class)) {
                ParameterizedType p = (ParameterizedType) type;
                return p.getActualTypeArguments()[0];
            }
            throw new RuntimeException("Missing type parameter.");
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (mOuterHandler == null) {
                return;
            }
            WLog.log("CallbackWrapper", "onFailure :" + Log.getStackTraceString(e));
            mOuterHandler.onError(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (mOuterHandler == null) {
                return;
            }
            if (response.isSuccessful()) {
                // The success body is decoded with WJsonUtil into the resolved type; a null result
                // is reported as an unknown error instead of reaching onSuccess.
                final String absJson = response.body().string();
                Object object = WJsonUtil.fromJson(absJson, type);
                if (object == null) {
                    WLog.log("CallbackWrapper", "onResponse:" + absJson);
                    mOuterHandler.onResponseError(CommonResult.unknownError());
                } else {
                    mOuterHandler.onSuccess(object);
                }
                return;
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    String absString = responseBody.string();
                    if (!TextUtils.isEmpty(absString)) {
                        // A non-2xx status with a non-empty body is decoded as CommonResult; an
                        // empty or unreadable body falls through to the unknown-error report
                        // below.
                        final CommonResult commonError = mGson.fromJson(absString, CommonResult.class);
                        mOuterHandler.onResponseError(commonError);
                        return;
                    }
                } catch (Throwable e) {
                    WLog.log(TAG, "onResponse error:" + Log.getStackTraceString(e));
                }
            }
            WLog.log("CallbackWrapper", "responseBody is null");
            mOuterHandler.onResponseError(CommonResult.unknownError());
        }
    }

    public RequestService setHeader(Map<String, String> headerMap) {
        if (headerMap == null) {
            return this;
        }
        // The caller's map itself is stored, so later csrf() and setCookie() calls write into it.
        this.header = headerMap;
        return this;
    }

    private static class Rep {
        @SerializedName("refresh")
        public boolean refresh;

        public Rep(boolean refresh) {
            this.refresh = refresh;
        }
    }

}
