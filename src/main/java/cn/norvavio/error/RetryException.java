/*
 * Wraps a failed IOException with the request code, retry count and request metadata, so whoever
 * catches it can decide how to reissue the request. The fixed message carries no detail of its
 * own.
 */
package cn.norvavio.error;

import cn.norvavio.meta.RequestMetadata;

import java.io.IOException;

public class RetryException extends IOException {
    private IOException error;
    private int requestCode;
    private int retryCount;
    private RequestMetadata callback;

    public RetryException(int code, int retryCount, IOException error, RequestMetadata callback) {
        super("Retry for async requests");
        this.requestCode = code;
        this.retryCount = retryCount;
        this.error = error;
        this.callback = callback;
    }

    public IOException getError() {
        return error;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public RequestMetadata getCallback() {
        return callback;

    }

    /**
     * Returns the wrapped error as the cause, so getCause chains and stack traces lead to the
     * original IOException.
     */
    @Override
    public Throwable getCause() {
        return error;
    }

}
