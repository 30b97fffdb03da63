/*
 * Reads the try count from the incoming request's RequestMetadata tag, 0 without one, and on an
 * IOException decides whether the call ends with a RetryException or with the original error. A
 * retry needs the next count within maxRetries, a call not cancelled, a task status other than 4,
 * and a positive shouldRetry from the callback when one is set. The RetryException carries the
 * error code, the delay and a new tag holding the next count.
 */
package cn.norvavio.interceptor;

import java.io.IOException;

import cn.norvavio.error.RetryException;
import cn.norvavio.listener.BaseCallback;
import cn.norvavio.log.NetLog;
import cn.norvavio.meta.RequestMetadata;
import cn.norvavio.model.RequestTask;
import cn.norvavio.net2.RequestConverter;
import cn.wpsx.support.base.net.request.NetRequest;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request asynchronously: after an IOException, while retries are left and the listener
 * agrees (shouldRetry), the call ends with a RetryException, and the strategy issues the request
 * again later with the try's count in its RequestMetadata tag.
 */
public class RetryInterceptor implements Interceptor {
    private final int maxRetries;
    private final int retryDelay;
    private final NetRequest request;
    private final BaseCallback callback;
    private final RequestTask task;
    private final boolean log;

    public RetryInterceptor(int maxRetries, int retryDelay, NetRequest request, BaseCallback callback, RequestTask task, boolean log) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.request = request;
        this.callback = callback;
        this.task = task;
        this.log = log;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request okRequest = chain.request();
        RequestMetadata meta = okRequest.tag(RequestMetadata.class);
        int count = meta == null ? 0 : meta.retryCount;
        try {
            return chain.proceed(okRequest);
        } catch (RetryException e) {
            throw e;
        } catch (IOException e) {
            // A tag count of 1 with maxRetries 2 gives next 2, still allowed; a count of 2 gives
            // 3, and the error is rethrown.
            int next = count + 1;
            boolean retry = next <= maxRetries && !chain.call().isCanceled() && (task == null || task.getStatus() != 4)
                    && (callback == null || callback.shouldRetry(request, next, maxRetries, e) > 0);
            if (!retry) {
                throw e;
            }
            if (log) {
                NetLog.warning("[RetryInterceptor] " + okRequest.url() + " retry " + next + "/" + maxRetries + " after " + e);
            }
            // A negative delay becomes 0; the IPv6 flag carries over from the incoming tag and is
            // false without one.
            throw new RetryException(RequestConverter.toErrorCode(task, e), Math.max(retryDelay, 0), e,
                    new RequestMetadata(next, meta != null && meta.isIpv6Retry));
        }
    }
}
