package cn.norvavio.interceptor;

import java.io.IOException;

import cn.norvavio.log.NetLog;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor: logs the headers that go out and come back, as sent (after OkHttp added
 * its own), when net logging is on for the request.
 */
public class HeaderInterceptor implements Interceptor {
    private final boolean log;

    public HeaderInterceptor(boolean log) {
        this.log = log;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean logOn = log && NetLog.enabled;
        if (logOn) {
            NetLog.debug("[HeaderInterceptor] " + request.method() + " " + request.url() + "\n" + request.headers());
        }
        Response response = chain.proceed(request);
        if (logOn) {
            NetLog.debug("[HeaderInterceptor] " + response.code() + " " + request.url() + "\n" + response.headers());
        }
        return response;
    }
}
