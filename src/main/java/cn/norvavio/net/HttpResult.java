/*
 * Carries the outcome of one HTTP request: setters store a state, a status code, a charset, an
 * exception and the OkHttp Response, and getters read headers and body from that Response.
 * setResponse has to run before any body read, because it also creates the ResponseDecoder that
 * getBodyString and getBodyBytes use. getBodyString caches its decoded text, and close releases
 * the Response when the caller is done with it.
 */
package cn.norvavio.net;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

import cn.norvavio.body.ResponseDecoder;
import cn.norvavio.codec.CaseInsensitiveMap;
import cn.norvavio.codec.Charsets;
import okhttp3.Headers;

/**
 * http请求的结果
 */
public class HttpResult implements Closeable {

    private Response response;
    /**
     * Set only together with response in setResponse, so it is non-null whenever response is
     * non-null.
     */
    private ResponseDecoder reader;
    // 请求响应状态参数
    private int state = 1;
    /**
     * Stays -1 until setCode is called; nothing here copies it from the Response.
     */
    private int code = -1;
    // 响应的字符集
    private String charset;
    /**
     * Cache for getBodyString; an empty string is not treated as cached, so an empty body is read
     * again on the next call.
     */
    private String bodyText;
    private Throwable exception;

    public HttpResult(String url) {

    }

    /**
     * Narrows the stored Throwable: with none set, or with an Error or other non-Exception
     * throwable, this returns null.
     */
    public Exception getException() {
        if (exception instanceof Exception) {
            return (Exception) exception;
        }
        return null;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setException(Throwable th) {
        this.exception = th;
    }

    public void setResponse(Response response) {
        this.response = response;
        this.reader = new ResponseDecoder();
    }

    /**
     * 获取响应头。
     *
     * @return 响应头列表。key是头的名字，value是头的值；没有响应头时为 null。
     */
    public Map<String, String> getHeaders() {
        if (response == null) {
            return null;
        }
        // Stays null, not an empty map, when the response has no headers.
        Map<String, String> headers = null;
        Headers originHeaders = response.headers();
        if (originHeaders != null && originHeaders.size() > 0) {
            headers = new CaseInsensitiveMap();
            int count = originHeaders.size();
            for (int i = 0; i < count; i++) {
                // put replaces an earlier value under the same key, so a header sent twice, such
                // as two Set-Cookie lines, keeps only the last value.
                headers.put(originHeaders.name(i), originHeaders.value(i));
            }
        }
        return headers;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 获取响应码
     *
     * @return 响应码
     */
    public int getCode() {
        return this.code;
    }

    /**
     * 关闭响应
     */
    @Override
    public void close() {
        Response response = this.response;
        if (response == null) {
            return;
        }
        // Without a body there is nothing to close; any exception from Response.close is swallowed
        // so this method never throws.
        if (response.body() == null) {
            return;
        }
        try {
            response.close();
        } catch (Exception ignore) {
        }
    }

    public int getState() {
        return state;
    }

    public boolean isSuccessful() {
        if (response != null) {
            // Follows the Response status, true for codes 200 to 299, not the code or state fields
            // set by callers.
            return response.isSuccessful();
        }
        return false;
    }

    /**
     * 获得请求后响应的body
     *
     * @return body
     * @throws IOException io流读取异常
     */
    public String getBodyString() throws IOException {
        if (response == null) {
            return null;
        }
        if (!TextUtils.isEmpty(bodyText)) {
            return bodyText;
        }
        String text;
        byte[] bytes = reader.readBody(response);
        if (bytes == null) {
            text = "";
        } else if (!TextUtils.isEmpty(this.charset)) {
            // A charset given through setCharset takes precedence over the response header; an
            // unknown name throws UnsupportedEncodingException, an IOException, before bodyText is
            // set.
            text = new String(bytes, this.charset);
        } else {
            // 未指定字符集时使用响应头中的字符集
            MediaType type = response.body().contentType();
            // Uses the Content-Type charset, or Charsets.DEFAULT when it names none. Without a
            // Content-Type, UTF-8 is used.
            String charsetName = type != null ? type.charset(Charsets.DEFAULT).displayName() : "UTF-8";
            // Example: Content-Type text/html; charset=GBK decodes as GBK, while text/html alone
            // decodes with Charsets.DEFAULT.
            text = new String(bytes, charsetName);
        }
        bodyText = text;
        return bodyText;
    }

    /**
     * 获取二进制流
     *
     * @return body，读取失败时为 null
     */
    public byte[] getBodyBytes() {
        // Read failures and a missing response both return null, so null does not tell an error
        // from an absent body.
        try {
            if (response != null) {
                return reader.readBody(response);
            }
        } catch (Exception ignore) {
        }
        return null;
    }
}
