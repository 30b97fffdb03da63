package cn.norvavio.moffice.plugin.app;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.moffice.open.sdk.encrypt.DefaultObfuscator;
import cn.norvavio.moffice.open.sdk.interf.IRequestHandler;
import cn.norvavio.moffice.open.sdk.interf.IResponse;
import cn.norvavio.moffice.open.sdk.interf.RequestPlugin;
import cn.norvavio.moffice.open.sdk.interf.RequestType;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class OkHttpHelper extends RequestPlugin {
    private static final String TAG = OkHttpHelper.class.getName();

    /**
     * In seconds; used only as the connect timeout, so read and write timeouts stay at OkHttp's
     * defaults.
     */
    private static final int TIME_OUT = 20;

    private static OkHttpClient client;

    private final OkHttpClient okHttpClient;

    /**
     * Keyed by request.mRequestTag.hashCode(), so two requests whose tags share a hash code
     * overwrite each other's entry.
     */
    private final SparseArray<Call> callSparseArray = new SparseArray<>();

    public OkHttpHelper() {
        okHttpClient = getClient();
    }

    /**
     * Headers whose value is null are skipped, since OkHttp's addHeader does not accept null
     * values.
     */
    private Request.Builder addUrlAndHeaders(
            Request.Builder builder,
            cn.norvavio.moffice.open.sdk.interf.Request request) {
        builder.url(request.url);
        HashMap<String, String> headers = request.mHeaders;
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : request.mHeaders.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * Joins the entries as key=value pairs with '&' in the map's iteration order, without
     * URL-encoding; a null value becomes empty, so {a=1, b=null} gives "a=1&b=", and a null or
     * empty map gives "".
     */
    public static String buildParamForm(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        boolean flag = true;
        StringBuilder builder = new StringBuilder();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            if (flag) {
                builder.append(key).append("=").append(value);
                flag = false;
            } else {
                builder.append("&").append(key).append("=").append(value);
            }
        }
        return builder.toString();
    }

    /**
     * Unlike buildParamForm, entries with null values are left out here, and FormBody URL-encodes
     * names and values itself.
     */
    private FormBody createFormBody(cn.norvavio.moffice.open.sdk.interf.Request request) {
        FormBody.Builder builder = new FormBody.Builder();
        HashMap<String, String> mParams = request.mParams;
        if (mParams != null && mParams.size() > 0) {
            for (Map.Entry<String, String> entry : request.mParams.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private Request.Builder createOkHttpDeleteBuilder(cn.norvavio.moffice.open.sdk.interf.Request request) {
        Request.Builder builder = new Request.Builder();
        addUrlAndHeaders(builder, request);
        // DELETE, like PUT, always carries a form body, even when the request has no parameters.
        builder.delete(createFormBody(request));
        return builder;
    }

    private Request.Builder createOkHttpGetBuilder(cn.norvavio.moffice.open.sdk.interf.Request request) {
        Request.Builder builder = new Request.Builder();
        addUrlAndHeaders(builder, request);
        return builder;
    }

    private Request.Builder createOkHttpHeaderBuilder(cn.norvavio.moffice.open.sdk.interf.Request request) {
        Request.Builder builder = new Request.Builder();
        addUrlAndHeaders(builder, request);
        return builder.head();
    }

    private Request.Builder createOkHttpPostBuilder(cn.norvavio.moffice.open.sdk.interf.Request request) {
        Request.Builder builder = new Request.Builder();
        addUrlAndHeaders(builder, request);
        builder.post(buildRequestBody(request));
        return builder;
    }

    private Request.Builder createOkHttpPutBuilder(cn.norvavio.moffice.open.sdk.interf.Request request) {
        Request.Builder builder = new Request.Builder();
        addUrlAndHeaders(builder, request);
        builder.put(createFormBody(request));
        return builder;
    }

    /**
     * The text is encoded with the media type's charset, or the platform default charset when
     * mediaType is null, then passed through encryptBody. A null result is replaced by an empty
     * array, so callers always get a non-null body.
     */
    static byte[] generateBodyContent(
            cn.norvavio.moffice.open.sdk.interf.Request request,
            String text,
            MediaType mediaType) {
        Charset charset = getCharset(mediaType);
        byte[] bytes = null;
        try {
            bytes = text.getBytes(charset.displayName());
        } catch (UnsupportedEncodingException ignored) {
        }

        DefaultObfuscator defaultObfuscator = new DefaultObfuscator();
        byte[] obfuscated = defaultObfuscator.encryptBody(bytes);
        if (obfuscated == null) {
            obfuscated = new byte[0];
        }
        return obfuscated;
    }

    /**
     * Raw parameter bytes skip the charset step and go straight through encryptBody, with the same
     * empty-array fallback.
     */
    static byte[] generateBodyContent(cn.norvavio.moffice.open.sdk.interf.Request request, byte[] paramBytes) {
        DefaultObfuscator defaultObfuscator = new DefaultObfuscator();
        byte[] obfuscated = defaultObfuscator.encryptBody(paramBytes);
        if (obfuscated == null) {
            obfuscated = new byte[0];
        }
        return obfuscated;
    }

    /**
     * Sends the request's raw param bytes when present, otherwise the encoded form string.
     * realInfoType becomes the body's Content-Type; when it is null the body carries no type of
     * its own.
     */
    private RequestBody generateRequestBody(MediaType realInfoType,
                                            MediaType oriMediaType,
                                            cn.norvavio.moffice.open.sdk.interf.Request request) {
        return request.getParamBytes() != null ? RequestBody.create(realInfoType,
                generateBodyContent(request, request.getParamBytes())) :
                RequestBody.create(realInfoType,
                        buildFormRequestBody(request, realInfoType));
    }

    private static Charset getCharset(MediaType mediaType) {
        Charset charset = Charset.defaultCharset();
        return (mediaType != null) ? mediaType.charset() : charset;
    }

    /**
     * Double-checked lazy creation under the class lock shares one client, and so one connection
     * pool and dispatcher, across all instances. The executor has no core threads and a
     * SynchronousQueue that holds no tasks, so each dispatched call needs an idle or new thread,
     * up to 100; idle threads end after 60 seconds.
     */
    public static OkHttpClient getClient() {
        if (null == client) {
            synchronized (OkHttpHelper.class) {
                if (null == client) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .dispatcher(new Dispatcher(new ThreadPoolExecutor(0, 100, 60L,
                                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                                    Util.threadFactory("OkHttp Dispatcher", false))))
                            .build();
                }
            }
        }

        return client;
    }

    /**
     * Octet-stream is used when raw param bytes exist, otherwise form encoding, with the encoding
     * suffix appended: for example "application/x-www-form-urlencoded" + ";charset=utf-8".
     */
    private MediaType getSuggestContentType(cn.norvavio.moffice.open.sdk.interf.Request request,
                                            String requestEncoding) {
        String tpType = request.getParamBytes() != null ? "application/octet-stream"
                : "application/x-www-form-urlencoded";
        StringBuilder builder = new StringBuilder(tpType);
        return MediaType.parse(builder.append(requestEncoding).toString());
    }

    /**
     * Matches any map key whose lower-case form is a suffix of the lower-cased baseKey, returning
     * the first such key in iteration order. For baseKey "Content-Type", both a key "content-type"
     * and a key "Type" would match.
     */
    private String getValueWithKeyIgnoreCase(Map<String, String> map, String baseKey) {
        if (TextUtils.isEmpty(baseKey)) {
            return null;
        }
        if (map == null || map.isEmpty()) {
            return null;
        }
        baseKey = baseKey.toLowerCase();
        for (String key : map.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (baseKey.endsWith(key.toLowerCase())) {
                return map.get(key);
            }
        }
        return null;
    }

    @Override
    public void asyncConnect(cn.norvavio.moffice.open.sdk.interf.Request request, final IRequestHandler handler) {
        Request.Builder builder = null;
        RequestType mRequestType = request.mRequestType;
        // Any type other than GET, POST, PUT or HEAD is sent as DELETE here.
        if (mRequestType == RequestType.GET) {
            builder = createOkHttpGetBuilder(request);
        } else if (mRequestType == RequestType.POST) {
            builder = createOkHttpPostBuilder(request);
        } else if (mRequestType == RequestType.PUT) {
            builder = createOkHttpPutBuilder(request);
        } else if (mRequestType == RequestType.HEAD) {
            builder = createOkHttpHeaderBuilder(request);
        } else {
            builder = createOkHttpDeleteBuilder(request);
        }
        final Call call = okHttpClient.newCall(builder.build());
        if (handler != null) {
            handler.startRequest(request);
        }
        call.enqueue(new Callback() {

            public void onFailure(Call call, IOException ex) {
                // The tracking entry is removed first; a cancelled call then ends silently, with
                // no error sent to the handler.
                callSparseArray.remove(request.mRequestTag.hashCode());
                if (call.isCanceled()) {
                    return;
                }
                if (handler != null) {
                    handler.requestError(request, ex);
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                OKHttpResponse okHttpResponse = null;
                try {
                    if (response == null) {
                        // An HTTP error status, an exception or a stored parse error is routed
                        // through onFailure, so the handler sees it as requestError, and the entry
                        // is removed there.
                        onFailure(call, new IOException("http error, response is null"));
                        return;
                    }
                    okHttpResponse = new OKHttpResponse(response);
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("http error, error code is " + response.code()));
                        return;
                    }
                    Throwable t = okHttpResponse.getParseError();
                    if (t != null) {
                        onFailure(call, new IOException(t));
                        return;
                    }
                    if (handler != null) {
                        handler.requestFinish(request, okHttpResponse);
                    }
                    // The entry is removed only after requestFinish returns.
                    callSparseArray.remove(request.mRequestTag.hashCode());
                } catch (Exception ex) {
                    onFailure(call, new IOException("http error, error: " + ex.getMessage()));
                } finally {
                    if (okHttpResponse != null) {
                        okHttpResponse.close();
                    }
                }
            }

        });
        // The call is recorded under the tag's hash code so it can be looked up later.
        callSparseArray.put(request.mRequestTag.hashCode(), call);
    }

    public byte[] buildFormRequestBody(cn.norvavio.moffice.open.sdk.interf.Request request, MediaType mediaType) {
        String formData = buildParamForm(request.mParams);
        return generateBodyContent(request, formData, mediaType);
    }

    /**
     * Chooses the body's media type in this order: a Content-Type header found by suffix match,
     * then request.getContentType(), then a type inferred by getSuggestContentType. Each choice
     * except the special header value gets a charset suffix from buildRequestEncoding.
     */
    public RequestBody buildRequestBody(cn.norvavio.moffice.open.sdk.interf.Request request) {
        String contentType = getValueWithKeyIgnoreCase(request.mHeaders, "Content-Type");
        boolean isRequestHasContentType = !TextUtils.isEmpty(contentType);
        RequestBody body = null;
        if (isRequestHasContentType) {
            // For this header value the body gets no media type, and form text is encoded with the
            // platform default charset.
            if (contentType.equals("wps3-Content-Type")) {
                body = generateRequestBody(null, null, request);
            } else {
                MediaType mediaType = MediaType.parse(contentType);
                String encoding = buildRequestEncoding(request);
                // A header without a charset gets one appended: "application/json" becomes
                // "application/json;charset=utf-8". The header value is only used for the charset;
                // the body itself is created without a type.
                if (mediaType.charset() == null) {
                    mediaType = MediaType.parse(contentType + encoding);
                }
                body = generateRequestBody(null, mediaType, request);
            }
        }
        if (body == null) {
            String encoding = buildRequestEncoding(request);
            String type = request.getContentType();
            if (!TextUtils.isEmpty(type)) {
                type = type + encoding;
                MediaType mediaType = MediaType.parse(type);
                body = generateRequestBody(mediaType, mediaType, request);
            } else {
                MediaType mediaType;
                mediaType = getSuggestContentType(request, encoding);
                body = generateRequestBody(mediaType, mediaType, request);
            }
        }
        return body;
    }

    /**
     * Returns a ";charset=" suffix in lower case, so "UTF-8" gives ";charset=utf-8". An empty
     * string from the no-encoding branch also falls through to the utf-8 default, so the result is
     * never empty.
     */
    public String buildRequestEncoding(cn.norvavio.moffice.open.sdk.interf.Request request) {
        String requestEncoding = request.getRequestEncoding();
        String encodedParam = null;
        if (!TextUtils.isEmpty(requestEncoding)) {
            StringBuilder builder = StringBuilders.of(";charset=");
            encodedParam = builder.append(requestEncoding.toLowerCase()).toString();
        } else if (request.isNoRequestEncoding()) {
            encodedParam = "";
        }
        if (TextUtils.isEmpty(encodedParam)) {
            encodedParam = ";charset=utf-8";
        }
        return encodedParam;
    }

    /**
     * Runs the call on the calling thread. Unlike asyncConnect, an unmatched type falls back to
     * GET. The caller owns the returned response and must close it.
     */
    public IResponse connect(cn.norvavio.moffice.open.sdk.interf.Request request) throws IOException {
        Request.Builder builder = null;
        RequestType mRequestType = request.mRequestType;
        if (mRequestType == RequestType.POST) {
            builder = createOkHttpPostBuilder(request);
        } else if (mRequestType == RequestType.PUT) {
            builder = createOkHttpPutBuilder(request);
        } else if (mRequestType == RequestType.DELETE) {
            builder = createOkHttpDeleteBuilder(request);
        } else if (mRequestType == RequestType.HEAD) {
            builder = createOkHttpHeaderBuilder(request);
        } else {
            builder = createOkHttpGetBuilder(request);
        }
        Call call = okHttpClient.newCall(builder.build());
        Response response = call.execute();
        return new OKHttpResponse(response);
    }

    /**
     * Wraps an OkHttp Response for the SDK. The body text is cached after the first read, and any
     * read failure is kept for getParseError.
     */
    private static class OKHttpResponse implements IResponse {
        private Response mResponse;
        private String mResult;
        private Exception mThrowable;

        OKHttpResponse(Response response) {
            this.mResponse = response;
        }

        public void close() {
            try {
                if (mResponse != null) {
                    mResponse.close();
                }
            } catch (Exception ignored) {
            }
        }

        public InputStream getByteStream() {
            if (mResponse == null) {
                return null;
            }
            ResponseBody body = mResponse.body();
            if (body == null) {
                return null;
            }
            return body.byteStream();
        }

        /**
         * Returns -1 when there is no response or headers, 0 when Content-Length is missing or not
         * a number, otherwise the parsed value.
         */
        public long getContentLength() {
            if (mResponse == null) {
                return -1;
            }
            Headers headers = mResponse.headers();
            if (headers == null) {
                return -1;
            }

            String contentLength = headers.get("Content-Length");
            try {
                if (!TextUtils.isEmpty(contentLength)) {
                    return Long.valueOf(contentLength);
                }
            } catch (Exception ignored) {
            }

            return 0;
        }

        public int getHttpCode() {
            return mResponse == null ? 0 : mResponse.code();
        }

        /**
         * Reports an error only after getResult has failed; before that it returns null.
         */
        public Throwable getParseError() {
            return mThrowable;
        }

        /**
         * Caches the string because an OkHttp body can be read only once. A failed read stores the
         * exception for getParseError and returns null, and a null body also returns null.
         */
        public String getResult() {
            try {
                ResponseBody body = mResponse.body();
                if (body == null) {
                    return null;
                }

                if (mResult == null) {
                    mResult = body.string();
                    if (mResult == null) {
                        mResult = "";
                    }
                }
                return mResult;
            } catch (Exception ex) {
                mThrowable = ex;
                if (CustomAppConfig.isDebugLogWork()) {
                    Log.e(TAG, "getResult error:", ex);
                }
            }

            return null;
        }

        /**
         * Requires both a body and a 2xx status.
         */
        public boolean isSuccess() {
            return mResponse.body() != null && mResponse.isSuccessful();
        }
    }

}
