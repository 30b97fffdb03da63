/*
 * Turns an HttpRequest into an OkHttp Request and later reads the OkHttp Response back into an
 * HttpResult. buildRequest picks the verb from the request's method code and builds any body
 * through the inherited buildBody. When response checking is requested, it hands the raw payload
 * to the inherited responseChecker, then copies headers via addHeaders. verifyChecksum uses that
 * checker's key and secret to confirm a CRC32 returned by the server.
 */
package cn.norvavio.net2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.CRC32;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import cn.norvavio.cipher.BodyCipher;
import cn.norvavio.log.NetLog;
import cn.norvavio.model.ResponseCheckMode;
import cn.norvavio.net.HttpResult;
import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.tag.RequestTag;
import cn.wpsx.support.base.net.request.tag.SkipStatsTag;

public class OkHttpRequestFactory extends RequestConverter {


    public OkHttpRequestFactory() {
        super();
    }


    /**
     * The plain tag is always set. The typed SkipStatsTag and RequestTag entries are added only
     * when present, so lookups by those classes return null otherwise.
     */
    public Request buildRequest(HttpRequest request, String tag) {
        Request.Builder okHttpBuilder = new Request.Builder();
        okHttpBuilder.tag(tag);
        if (null != request.getSkipStatsTag()) {
            okHttpBuilder.tag(SkipStatsTag.class, request.getSkipStatsTag());
        }
        if (null != request.getRequestTag()) {
            okHttpBuilder.tag(RequestTag.class, request.getRequestTag());
        }

        String weboffice_raPath = request.getUrl();
        RequestBody body = null;
        // Method codes are 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE and 7 PATCH.
        // Only POST, PUT, DELETE and PATCH build a body, so body stays null for the rest.
        final int methodType = request.getMethodType();
        switch (methodType) {
            case 0: {
                // Only GET passes the URL through BodyCipher.encryptUrl. The body-carrying verbs
                // keep the plain URL, and their payload is encrypted when buildBody encodes it.
                okHttpBuilder.url(BodyCipher.of(request).encryptUrl(weboffice_raPath, request)).get();
            }
            break;
            case 1: {
                body = buildBody(request);
                okHttpBuilder.url(weboffice_raPath).post(body);
            }
            break;
            case 2: {
                body = buildBody(request);
                okHttpBuilder.url(weboffice_raPath).put(body);
            }
            break;
            case 3: {
                body = buildBody(request);
                okHttpBuilder.url(weboffice_raPath).delete(body);
            }
            break;
            case 4: {
                okHttpBuilder.url(weboffice_raPath).head();
            }
            break;
            case 5: {
                okHttpBuilder.url(weboffice_raPath).method("OPTIONS", null);
            }
            break;
            case 6: {
                okHttpBuilder.url(weboffice_raPath).method("TRACE", null);
            }
            break;
            case 7: {
                body = buildBody(request);
                okHttpBuilder.url(weboffice_raPath).patch(body);
            }
            break;
            default:
                break;
        }
        // Only the requestOnly and twoWayCheck modes sign. A header value such as "true" or "01"
        // does not count, because the match is an exact string comparison.
        final ResponseCheckMode verifyMode = request.getCheckMode();
        switch (verifyMode){
            case requestOnly:
            case twoWayCheck:{
                // 请求头 X-Resp-Check 为 1 时把请求体交给校验器
                Map<String, String> httpHeaders = request.getHeaders();
                if(httpHeaders != null && "1".equals(httpHeaders.get("X-Resp-Check"))){
                    // The content type comes from the built body. So a GET, or a body created with
                    // a null media type because Content-Type came as a header, gives the signer an
                    // empty string.
                    final String Content_Type =
                            (body != null && body.contentType() != null)? body.contentType().toString() : "";
                    ByteArrayInputStream stream = null;
                    // The signer reads the unencrypted payload, preferring JSON, then bytes, then
                    // form. The stream stays null for params-only or bodiless requests.
                    if(request.getJsonBody() != null){
                        try {
                            stream = new ByteArrayInputStream(request.getJsonBody().getBytes("utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else if(request.getByteBody() != null){
                        stream = new ByteArrayInputStream(request.getByteBody());

                    }else if(request.getFormBody() != null){
                        try {
                            stream = new ByteArrayInputStream(request.getFormBody().getBytes("utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                    // Signing runs before addHeaders copies the request's header map, so any
                    // header signRequest puts into that map is sent.
                    this.responseChecker.signRequest(request, stream, Content_Type);
                }
            }
            break;
            default:
                break;
        }
        addHeaders(request,okHttpBuilder);
        okhttp3.Request okreq = okHttpBuilder.build();
        return okreq;
    }

    /**
     * Returns true whenever no check applies: mode none or requestOnly, or no X-Resp-Check "1" on
     * the request. Otherwise the response must carry X-Checksum, or the result is false.
     */
    public boolean verifyChecksum(final HttpRequest request, final HttpResult result){
        final ResponseCheckMode verifyMode = request.getCheckMode();
        if (verifyMode == ResponseCheckMode.none || verifyMode == ResponseCheckMode.requestOnly) {
            return true;
        }
        Map<String, String> httpHeaders = request.getHeaders();
        if(httpHeaders != null && "1".equals(httpHeaders.get("X-Resp-Check"))){
            // While NetLog.enabled is set, no checksum is computed and every response passes.
            if(NetLog.enabled){
                return true;
            }
            ResponseChecker responseChecker = this.responseChecker;
            Map<String, String> headers = result.getHeaders();
            if(headers == null){
                return false;
            }
            //checksum
            final String HEADER = "X-Checksum";
            String checksum = headers.get(HEADER);
            if(TextUtils.isEmpty(checksum)){
                return false;
            }
            // The CRC32 covers the UTF-8 bytes of key, then secret, then the response body text,
            // concatenated in that order.
            CRC32 check = new CRC32();
            try {
                check.update((responseChecker.getKey()
                        + responseChecker.getSecret()
                        + result.getBodyString()).getBytes("UTF-8"));
                // Only the text after the first colon is compared, so "crc:305419896" is read as
                // 305419896. A value without a colon gives idx -1 and is parsed whole. Non-numeric
                // text throws and yields false.
                int idx = checksum.indexOf(":");
                if(Long.parseLong(checksum.substring(idx+1)) == check.getValue()){
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        return true;
    }


    /**
     * With no response or no body the state is 3. The code is copied only when a response exists,
     * so a null response leaves the result's code untouched.
     */
    public void applyResponse(Response response, HttpResult result) {
        int code = 0;
        if (response == null || response.body() == null) {
            result.setState(3);
            if (response != null) {
                result.setCode(response.code());
            }
        } else {
            code = response.code();
            result.setCode(code);
            result.setResponse(response);
            // 设置结果状态
            switch (code) {
                case 400:
                    result.setState(1001);
                    break;
                case 404:
                    result.setState(1002);
                    break;
                case 500:
                    result.setState(1004);
                    break;
                case 502:
                    result.setState(1003);
                    break;
                case 504:
                    result.setState(1005);
                    break;
                default:
                    result.setState(response.isSuccessful() ? 1 : 4);
                    break;
            }
        }
    }
}
