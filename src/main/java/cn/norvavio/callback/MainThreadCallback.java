/*
 * Wraps a ResponseListener and chooses the thread each callback runs on. When the thread config
 * asks for the main thread, the start, failure and success callbacks are posted to the main-thread
 * executor. Otherwise they run at once on the calling thread. Parsing and retry decisions always
 * go straight to the delegate. A null delegate turns every method into a no-op, and onRetry then
 * returns the business code.
 */
package cn.norvavio.callback;

import cn.norvavio.thread.MainThreadExecutor;
import cn.norvavio.listener.ResponseListener;
import cn.norvavio.net.HttpResult;
import cn.norvavio.net.ThreadConfig;
import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;

import java.io.IOException;

public class MainThreadCallback implements ResponseListener {
    protected ResponseListener delegate;
    private ThreadConfig threadConfig;

    public MainThreadCallback(ResponseListener delegate, ThreadConfig threadConfig) {
        this.delegate = delegate;
        this.threadConfig = threadConfig;
    }

    /**
     * Parsing is never posted, so the caller gets the parsed object back synchronously on its own
     * thread; a null delegate yields null.
     */
    public Object parseResponse(final HttpRequest request, HttpResult result) throws IOException {
        if (delegate == null) {
            return null;
        }
        return delegate.parseResponse(request, result);
    }

    public void onStart(final HttpRequest request) {
        if (delegate == null) {
            return;
        }
        // threadConfig is read only once a delegate exists, so it must be non-null whenever the
        // delegate is. The parameters are final because the posted Runnable captures them.
        if (threadConfig.isMainThread()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    delegate.onStart(request);
                }
            });
        } else {
            delegate.onStart(request);
        }
    }

    public void onFailure(final HttpRequest request, final int errorCode, final int subErrorCode, final Exception exception) {
        if (delegate == null) {
            return;
        }
        if (threadConfig.isMainThread()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    delegate.onFailure(request, errorCode, subErrorCode, exception);
                }
            });
        } else {
            delegate.onFailure(request, errorCode, subErrorCode, exception);
        }
    }

    public void onSuccess(final HttpRequest request, final Object result) {
        if (delegate == null) {
            return;
        }
        if (threadConfig.isMainThread()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    delegate.onSuccess(request, result);
                }
            });
        } else {
            delegate.onSuccess(request, result);
        }
    }

    /**
     * 重试回调，转交给委托对象处理；没有委托对象时返回 bussinessCode
     */
    @Override
    public int onRetry(NetRequest request, int code, int bussinessCode, Exception recordT) {
        // The cast assumes every request reaching this listener is an HttpRequest; any other
        // NetRequest throws ClassCastException even with no delegate.
        HttpRequest httpRequest = (HttpRequest) request;
        if (delegate != null) {
            return delegate.onRetry(httpRequest, code, bussinessCode, recordT);
        }
        // With no delegate the business code passes through unchanged.
        return bussinessCode;
    }
}
