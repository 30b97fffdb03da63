/*
 * Shared base for building OkHttp requests. addHeaders copies a request's headers and adds the
 * Connection, User-Agent and Enc-Version headers. buildBody decides which media type the body
 * carries and which charset encodes it, and createBody with RequestBodyEncoder produces the
 * encrypted bytes. toErrorCode maps exceptions onto numeric error codes.
 */
package cn.norvavio.net2;

import android.os.Build;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import cn.norvavio.app.GlobalConfig;
import cn.norvavio.cipher.BodyCipher;
import cn.norvavio.codec.QueryStrings;
import cn.norvavio.error.AuthException;
import cn.norvavio.error.CacheException;
import cn.norvavio.error.ClientException;
import cn.norvavio.error.ResponseException;
import cn.norvavio.error.ServerException;
import cn.norvavio.model.NetConfig;
import cn.norvavio.model.RequestTask;
import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp 请求建造器公共基类
 *
 */
public abstract class RequestConverter {
    /**
     * Built once per converter. OkHttpRequestFactory signs request payloads with it and reads its
     * key and secret for response checksums.
     */
    protected final ResponseChecker responseChecker;

    public RequestConverter() {
        GlobalConfig.getInstance();
        responseChecker = new ResponseChecker("AqY7ik9XQ92tvO7+NlCRvA==", "");
    }

    /**
     * 为请求添加请求头
     */
    public void addHeaders(NetRequest request, Request.Builder okHttpBuilder) {
        Map<String, String> httpHeaders = request.getHeaders();

        // Add extra headers
        if (httpHeaders != null && !httpHeaders.isEmpty()) {
            Set<String> keys = httpHeaders.keySet();
            for (String key : keys) {
                String vule = httpHeaders.get(key);
                if ("wps3-Content-Type".equals(vule)) {
                    continue;
                }
                okHttpBuilder.addHeader(key, vule);
            }
        }
        // Connection: close is added unless findHeader's suffix match finds a Connection value
        // among the request headers.
        String cachecontrol = findHeader(httpHeaders, "Connection");
        if (TextUtils.isEmpty(cachecontrol)) {
            okHttpBuilder.addHeader("Connection", "close");
        }
        String newUserAgent = httpHeaders != null ? httpHeaders.get("Web-User-Agent") : null;
        if (!TextUtils.isEmpty(newUserAgent)) {
            okHttpBuilder.removeHeader("Web-User-Agent");
        } else {
            // The default agent reads "Android-<OS release> Version/<app version>
            // Channel/<channel>", taken from Build and GlobalConfig.
            newUserAgent = new StringBuilder("Android-").append(Build.VERSION.RELEASE)
                    .append(" Version/").append(GlobalConfig.getAppVersion())
                    .append(" Channel/").append(GlobalConfig.getChannel())
                    .toString();

        }
        // When shouldSetUserAgent is false, the agent computed above is discarded and any
        // User-Agent copied from the request headers stays.
        if (request.shouldSetUserAgent()) {
            okHttpBuilder.removeHeader("User-Agent").addHeader("User-Agent", newUserAgent);
        }
        final NetConfig config = request.getConfig();
        if(config != null){
            final NetConfig.EncryptMode encryptMode = config.getEncryptMode();
            if (encryptMode != NetConfig.EncryptMode.encrypt_none){
                okHttpBuilder.addHeader("Enc-Version", String.valueOf(encryptMode.getVersion()));
            }
        }
    }

    /**
     * Media type is chosen in three tiers: a Content-Type request header, then
     * request.getMediaType(), then a type derived from which payload is set. createBody gets two
     * types: the first labels the RequestBody, the second only supplies the charset used to encode
     * strings.
     */
    public RequestBody buildBody(HttpRequest request) {
        RequestBody body = null;
        boolean found = false;
        final Map<String, String> httpHeaders = request.getHeaders();
        String contentType = findHeader(httpHeaders, "Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            // The class lookup is cached in a static field. A failed lookup leaves it null, so the
            // next call tries again.
            if (versionManagerClass == null) {
                try {
                    versionManagerClass = Class.forName("cn.norvavio.moffice.define.VersionManager");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            final Class versionManager = versionManagerClass;
            if(versionManager != null){
                Object boolobj = null;
                try {
                    Method m_isProVersion = versionManager.getMethod("isProVersion");
                    m_isProVersion.setAccessible(true);
                    boolobj = m_isProVersion.invoke(versionManagerClass);
                    // isPrivateCloudVersion is asked only after isProVersion returns true. If that
                    // second lookup throws, the first true result stays in boolobj.
                    if(boolobj != null && (boolean)boolobj){
                        m_isProVersion = versionManager.getMethod("isPrivateCloudVersion");
                        m_isProVersion.setAccessible(true);
                        boolobj = m_isProVersion.invoke(versionManagerClass);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                if(boolobj != null && (boolean)boolobj){
                    final String proterctKey = "wps3-Content-Type";
                    // In that case a header equal to "wps3-Content-Type" yields a body with no
                    // media type, encoded in the default charset.
                    if(contentType.equals(proterctKey)){
                        MediaType mediaType = null;
                        body = createBody(mediaType, mediaType, request);
                        found = true;
                    }
                }
            }
            if(!found){
                // From httpHeaders
                MediaType mediaType = MediaType.parse(contentType);
                String charsetSuffix = null;
                // A charset is appended only when the header lacks one. "application/json" becomes
                // "application/json;charset=utf-8", while "text/plain;charset=gbk" is kept. The
                // parsed type is used only to pick the encoding charset.
                if (mediaType == null || mediaType.charset() == null) {
                    charsetSuffix = getCharsetSuffix(request);
                    mediaType = MediaType.parse(contentType + charsetSuffix);
                }
                // 请求头已带 Content-Type，请求体本身不再设置 MediaType
                body = createBody(null, mediaType, request);
                found = true;
            }
        }
        if (!found) {
            String charsetSuffix = null;
            String fmediaType = request.getMediaType(); //指定RequestBody的MediaType
            if (!TextUtils.isEmpty(fmediaType)) {
                charsetSuffix = getCharsetSuffix(request);
                // An explicit media type from the request labels the body and sets the encoding
                // charset. The getCharsetSuffix result is always appended to it.
                MediaType mediaType = MediaType.parse(fmediaType + charsetSuffix);
                body = createBody(mediaType,mediaType, request);
                found = true;
            }else {
                MediaType mediaType = null;
                if (!TextUtils.isEmpty(findHeader(httpHeaders, "Remove-Content-Type")) && (Boolean.valueOf(contentType) != null)) {
                    // 设置了 Remove-Content-Type 时请求体不带 MediaType
                } else {
                    if (charsetSuffix == null) {
                        charsetSuffix = getCharsetSuffix(request);
                    }
                    // The type follows which payload is set: bytes, then JSON, then form. A
                    // params-only request also gets form-urlencoded, since createBody sends its
                    // params as a query string.
                    if (request.getByteBody() != null) {
                        // octet-steam
                        mediaType = MediaType.parse("application/octet-stream" + charsetSuffix);
                    } else if (request.getJsonBody() != null) {
                        // json
                        mediaType = MediaType.parse("application/json" + charsetSuffix);
                    } else if(request.getFormBody() != null){
                        // form-urlencoded
                        mediaType = MediaType.parse("application/x-www-form-urlencoded" + charsetSuffix);
                    }else {
                        mediaType = MediaType.parse("application/x-www-form-urlencoded" + charsetSuffix);
                    }
                }
                body = createBody(mediaType, mediaType, request);
            }
        }

        return body;
    }

    private static Class versionManagerClass;
    /**
     * Payload precedence is byte body, JSON, form string, then the params map as a query string.
     * Byte bodies are encrypted here; strings are encoded and encrypted by RequestBodyEncoder in
     * contentEncoderMediaType's charset. requestBodyMediaType, possibly null, is only the
     * RequestBody's label.
     */
    private RequestBody createBody(MediaType requestBodyMediaType,
                                   MediaType contentEncoderMediaType,
                                   HttpRequest request){
        RequestBody body = null;
        byte[] data = request.getByteBody();
        if (data != null) {
            //加密
            NetRequest crequest = request;
            BodyCipher encryptor = BodyCipher.of(crequest);
            data = encryptor.encryptBody(data);

            // A null result from encryptBody becomes an empty body.
            body = RequestBody.create(requestBodyMediaType, data != null ? data : new byte[0]);

        } else if (request.getJsonBody() != null) {
            final byte[] jsondata = RequestBodyEncoder.encodeBody(request, request.getJsonBody(), contentEncoderMediaType);
            body = RequestBody.create(requestBodyMediaType, jsondata);
        } else if (request.getFormBody() != null) {
            //数据包
            String dataBody = request.getFormBody();
            byte[] retData = RequestBodyEncoder.encodeBody(request, dataBody, contentEncoderMediaType);
            body = RequestBody.create(requestBodyMediaType, retData);
        } else {
            String params = QueryStrings.toQueryString(request.getParams());
            byte[] retData = RequestBodyEncoder.encodeBody(request, params, contentEncoderMediaType);
            body = RequestBody.create(requestBodyMediaType, retData);
        }
        return body;
    }

    /**
     * Gives an empty suffix when the config marks the charset as omitted. Every other case,
     * including a null config, gets ";charset=utf-8".
     */
    public String getCharsetSuffix(NetRequest request) {
        String suffix = null;
        NetConfig netConfig = request.getConfig();
        if (netConfig != null) {
            if (!TextUtils.isEmpty(null)) {
                throw null;
            } else if (netConfig.isCharsetOmitted()) {
                suffix = "";
            }
        }
        if (suffix == null) {
            suffix = ";charset=utf-8";
        }
        return suffix;
    }

    // 忽略大小写，按名称结尾匹配请求头
    private String findHeader(final Map<String, String> httpHeaders, final String name) {
        // A key matches when the requested name ends with it, ignoring case, so keys
        // "Content-Type" and "type" both match name "Content-Type". Among several matches the
        // map's iteration order decides.
        if (TextUtils.isEmpty(name) || httpHeaders == null || httpHeaders.isEmpty()) {
            return null;
        }
        String lcName = name.toLowerCase();
        Set<String> keys = httpHeaders.keySet();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key) && lcName.endsWith(key.toLowerCase())) {
                return httpHeaders.get(key);
            }
        }
        return null;
    }
    /**
     * Checks run top to bottom and the first match wins, so ServerException (5) and
     * ClientException (6) take priority. Anything unmatched falls through to 103.
     */
    public static int toErrorCode(RequestTask requestTask, Exception ex) {
        if (ex instanceof ServerException) {
            return 5;
        }
        if (ex instanceof ClientException) {
            return 6;
        }
        if (requestTask != null) {
            synchronized (requestTask) {
            }
        }

        if (ex instanceof UnsupportedEncodingException) {
            return 105;
        }

        if (ex instanceof UnknownHostException) {
            return 104;
        }

        if (ex instanceof SocketTimeoutException) {
            // A timeout whose message contains "failed to connect to" or "connect timed out" gives
            // 101; any other timeout gives 102.
            if (ex.getMessage() != null && (ex.getMessage().toLowerCase().contains("failed to connect to")
                    || ex.getMessage().toLowerCase().contains("connect timed out"))) {
                return 101;
            }
            return 102;
        }

        if(ex instanceof FileNotFoundException){
            // A "permission denied" message, in any letter case, maps to 106. Otherwise the result
            // is 103, the same code as the fallback.
            if(ex.getMessage() !=null && ex.getMessage().toLowerCase().contains("permission denied")){
                return 106;
            }
            return 103;
        }

        if(ex instanceof SSLPeerUnverifiedException){
            return 107;
        }

        if (ex instanceof AuthException){
            return 108;
        }

        if (ex instanceof ResponseException) {
            return 109;
        }

        if (ex instanceof CacheException) {
            return 1006;
        }
        return 103;
    }

}
