// Replacement for cn.wpsx's HttpRequest (no registry serves cn.wpsx.support): an HTTP request (method, body, listener, result) built with HttpRequestBuilder; cn.norvavio.app.HttpExecutor sends it over OkHttp.
package cn.wpsx.support.base.net.request;

import java.util.Map;

import cn.norvavio.listener.ResponseListener;
import cn.norvavio.model.NetConfig;
import cn.norvavio.model.ResponseCheckMode;
import cn.norvavio.net.HttpResult;
import cn.wpsx.support.base.net.request.tag.RequestTag;
import cn.wpsx.support.base.net.request.tag.SkipStatsTag;

public class HttpRequest extends NetRequest {

    /** Method types: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. */
    protected int methodType;
    protected String jsonBody;
    protected String formBody;
    protected byte[] byteBody;
    protected String mediaType;
    protected ResponseListener responseListener;
    protected HttpResult result;
    protected SkipStatsTag skipStatsTag;
    protected RequestTag requestTag;
    protected ResponseCheckMode checkMode = ResponseCheckMode.none;

    public int getMethodType() {
        return methodType;
    }

    /** The same as getMethodType(). */
    @Override
    public int getRequestType() {
        return methodType;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public String getFormBody() {
        return formBody;
    }

    public byte[] getByteBody() {
        return byteBody;
    }

    /** The binary body: the byte body. */
    public byte[] getBinaryBody() {
        return byteBody;
    }

    /** The string body: the JSON body. */
    public String getStringBody() {
        return jsonBody;
    }

    /** The raw body: the form body. */
    public String getRawBody() {
        return formBody;
    }

    /** The body's media type when the headers give none, or null. */
    public String getMediaType() {
        return mediaType;
    }

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setResult(HttpResult result) {
        this.result = result;
    }

    /** The result of the last run, or null before it ran. */
    public HttpResult getResponse() {
        return result;
    }

    public SkipStatsTag getSkipStatsTag() {
        return skipStatsTag;
    }

    public RequestTag getRequestTag() {
        return requestTag;
    }

    public ResponseCheckMode getCheckMode() {
        return checkMode;
    }

    public static class HttpRequestBuilder {
        private final HttpRequest request = new HttpRequest();

        public HttpRequestBuilder url(String url) {
            request.url = url;
            return this;
        }

        public HttpRequestBuilder setUrl(String url) {
            return url(url);
        }

        public HttpRequestBuilder requestMethod(int methodType) {
            request.methodType = methodType;
            return this;
        }

        public HttpRequestBuilder setMethod(int methodType) {
            return requestMethod(methodType);
        }

        public HttpRequestBuilder setNetConfig(NetConfig config) {
            request.netConfig = config;
            return this;
        }

        public HttpRequestBuilder callback(ResponseListener listener) {
            request.responseListener = listener;
            return this;
        }

        public HttpRequestBuilder setListener(ResponseListener listener) {
            return callback(listener);
        }

        public HttpRequestBuilder addHeader(String name, String value) {
            if (name != null && value != null) request.headers.put(name, value);
            return this;
        }

        public HttpRequestBuilder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) addHeader(e.getKey(), e.getValue());
            }
            return this;
        }

        /** A binary body (sent as application/octet-stream unless a Content-Type header says otherwise). */
        public HttpRequestBuilder body(byte[] body) {
            request.byteBody = body;
            return this;
        }

        public HttpRequest build() {
            return request;
        }
    }
}
