/*
 * Implements NetworkManger on OkHttp. One shared OkHttpClient.Builder holds settings such as the
 * proxy, and each execute builds a fresh client from it with that request's timeouts.
 * createRequest returns a request object that normalizes the method name, picks a body encoding
 * from the kind of RequestBody, runs the call synchronously and wraps the OkHttp Response in an
 * IResponse. Subclasses can adjust the builder through onClientCreated, which the constructor
 * calls once.
 */
package cn.norvavio.yunkit;

import cn.norvavio.http.IMonitor;
import cn.norvavio.http.IRequest;
import cn.norvavio.http.IResponse;
import cn.norvavio.http.NetworkManger;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.exception.YunException;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

class DefaultNetWork implements NetworkManger {
    /**
     * Shared by all requests from this manager. Both proxy settings and per-request timeouts are
     * written into it.
     */
    private final OkHttpClient.Builder mClientBuilder;

    DefaultNetWork() {
        mClientBuilder = new OkHttpClient.Builder();

        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialized.
        onClientCreated(mClientBuilder);

    }

    @Override
    public IRequest createRequest() {
        IRequest yunRequest = new IRequest() {
            // Holds the call of the latest execute. Calling cancel before any execute does
            // nothing.
            private Call mCall;

            @Override
            public void cancel() {
                if (mCall != null) {
                    mCall.cancel();
                }
            }

            @Override
            public IResponse execute(String url,
                                  String method,
                                 RequestBody body,
                                 Map<String, String> headers,
                                 RequestOption option) throws IOException {

                // 设置读取与连接超时时间
                OkHttpClient client;
                // The lock keeps one request's timeouts from mixing with another's between setting
                // them and build(). For example, a read timeout of 30000 gives a 30 s read
                // timeout. The values stay on the builder afterwards.
                synchronized (mClientBuilder) {
                    client = mClientBuilder
                            .readTimeout(option.getReadTimeout(),TimeUnit.MILLISECONDS)
                            .connectTimeout(option.getConnectTimeout(),TimeUnit.MILLISECONDS)
                            .build();
                }

                // Matching is case-sensitive: "Post" becomes POST, while "post" or "POST" falls to
                // the default and is sent as GET.
                switch (method) {
                    case "HEAD":
                        method = "HEAD";
                        break;
                    case "Post":
                        method = "POST";
                        break;
                    case "Put":
                        method = "PUT";
                        break;
                    case "Delete":
                        method = "DELETE";
                        break;
                    case "Patch":
                        method = "PATCH";
                        break;
                    default:
                        method = "GET";
                        break;
                }

                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                ;
                if (body != null) {
                    // Body kinds are checked in this order: file stream, JSON string, byte
                    // content, then string body.
                    if (body.isFile()) {
                        // File bodies are passed as a stream, together with the file length and
                        // content type.
                        builder.method(method,
                                new StreamBody(
                                MediaType.parse(body.contentType()),
                                body.getFileLength(),
                                body.content()
                        ));

                    } else if (body.isJsonType()) {
                        String jsonString = body.getJsonString();
                        // JSON bodies are always sent with a UTF-8 JSON media type, whatever
                        // body.contentType reports.
                        builder.method(method,
                                okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                        jsonString
                                ));

                    } else {
                        if (body.hasContent()) {
                            builder.method(method,
                                    okhttp3.RequestBody.create(
                                            MediaType.parse(body.contentType()), body.getContentByte()));
                        } else {
                            // The charset comes from the content type's charset parameter, or
                            // UTF-8 when there is none. For example, "text/plain; charset=GBK"
                            // encodes with GBK, and "text/plain" or an unparsable type encodes
                            // with UTF-8.
                            MediaType mediaType = MediaType.parse(body.contentType());
                            String s = body.stringBody();
                            Charset charset = getUtf8();
                            if (mediaType != null) {
                                charset = mediaType.charset();
                                if (charset == null)
                                    charset = getUtf8();
                            }
                            builder.method(method,
                                    okhttp3.RequestBody.create(mediaType, s.getBytes(charset)));
                        }
                    }

                } else {
                    // OkHttp rejects a null body for methods that require one, such as POST, PUT
                    // and PATCH, so these get an empty JSON body. GET, HEAD and DELETE get no
                    // body.
                    boolean requiresRequestBody = HttpMethod.requiresRequestBody(method);
                    builder.method(
                            method,
                            requiresRequestBody ?
                                    okhttp3.RequestBody.create(
                                            MediaType.parse("application/json; charset=utf-8"),
                                            "")
                                    :
                                    null
                    );
                }

                Call call = client.newCall(builder.build());
                // Stored before the blocking execute, so cancel can reach the call while it is
                // still running.
                mCall = call;

                // Runs synchronously. The wrapped response keeps the connection until the caller
                // closes it through IResponse.close.
                Response response = call.execute();
                return new OkResponse(response);
            }

            @Override
            public IMonitor getMonitor() {
                // Each call returns a new monitor whose callbacks do nothing.
                return new IMonitor() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException(YunException e) {

                    }
                };
            }
        };

        return yunRequest;
    }

    private Charset getUtf8() {
        Charset charset;
        try {
            charset = Charset.forName("UTF-8");
        } catch (Exception e) {
            charset = Charset.defaultCharset();
        }
        return charset;
    }

    @Override
    public void setProxy(Proxy proxy) {
        // Set on the shared builder, so it applies to clients built by later execute calls, not to
        // calls already running.
        mClientBuilder.proxy(proxy);
    }

    @Override
    public void cleanProxy() {
        // Null restores OkHttp's default proxy selection.
        mClientBuilder.proxy(null);
    }

    /**
     * Hook for subclasses to configure the builder. The default does nothing.
     */
    protected void onClientCreated(OkHttpClient.Builder b) {
    }

    private class OkResponse implements IResponse {
        private final Response response;

        public OkResponse(Response response) {
            this.response = response;
        }

        @Override
        public boolean isSuccessful() {
            return response.isSuccessful();
        }

        @Override
        public String header(String key) {
            return response.header(key);
        }

        @Override
        public int code() {
            return response.code();
        }

        @Override
        public void close() {
            response.close();
        }

        @Override
        public String bodyString() throws IOException {
            // A missing body reads as an empty string. string() reads the whole body into memory.
            if (response.body() == null)
                return "";
            else {
                return response.body().string();
            }
        }

        @Override
        public InputStream bodyByteStream() throws IOException {
            if(response.body()==null){
                return null;
            }
            return response.body().byteStream();
        }

        @Override
        public long contentLength(){
            if(response.body() == null){
                // Gives 0 when there is no body. OkHttp itself reports -1 when the length is
                // unknown.
                return 0;
            }else {
                return response
                        .body().contentLength();
            }
        }

        @Override
        public String contentType() throws IOException {
            if(response.body()==null||response.body().contentType()==null){
                return "";
            }else{
                return response.body().contentType().toString();
            }
        }

        @Override
        public Map<String, List<String>> headers() {
            if (response != null) {
                return response.headers().toMultimap();
            }
            return null;
        }
    }
}
