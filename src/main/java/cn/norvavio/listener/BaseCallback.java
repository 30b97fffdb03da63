package cn.norvavio.listener;

import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;

/**
 * What every listener of the net stack is asked besides the result: whether and when a failed
 * request is issued again, and that a request was cancelled.
 */
public interface BaseCallback<T extends NetRequest> {

    /**
     * Asked by the retry interceptor before a failed request is issued again.
     *
     * @param requestCount the try that would follow, from 1
     * @param max          the most retries the request's settings allow
     * @return a value above 0 to issue the request again, 0 to give up
     */
    default int shouldRetry(NetRequest request, int requestCount, int max, Exception exception) {
        return requestCount <= max ? 1 : 0;
    }

    /**
     * Asked when a retry is scheduled.
     *
     * @return the delay in milliseconds before the request is issued again; by default the given
     * value
     */
    default int onRetry(NetRequest request, int code, int bussinessCode, Exception exception) {
        return bussinessCode;
    }

    /** The request was cancelled before a result came. */
    default void onCancel(HttpRequest request) {
    }
}
