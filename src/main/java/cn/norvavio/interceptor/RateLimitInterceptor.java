package cn.norvavio.interceptor;

import java.io.IOException;

import cn.norvavio.log.NetLog;
import cn.norvavio.model.RequestTask;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request in the same call: after an IOException it is sent again, at most maxRetries
 * times, waiting intervalMs between tries, until the task is finished. The rate key names the
 * request in the log.
 */
public class RateLimitInterceptor implements Interceptor {
    private final String rateKey;
    private final int maxRetries;
    private final long intervalMs;
    private final RequestTask task;
    private final boolean log;

    public RateLimitInterceptor(String rateKey, int maxRetries, long intervalMs, RequestTask task, boolean log) {
        this.rateKey = rateKey;
        this.maxRetries = maxRetries;
        this.intervalMs = intervalMs;
        this.task = task;
        this.log = log;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int tries = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (tries >= maxRetries || chain.call().isCanceled() || (task != null && task.getStatus() == 4)) {
                    throw e;
                }
                tries++;
                if (log) {
                    NetLog.warning("[RateLimitInterceptor] key=" + rateKey + " retry " + tries + "/" + maxRetries + " after " + e);
                }
                if (intervalMs > 0) {
                    try {
                        Thread.sleep(intervalMs);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                }
            }
        }
    }
}
