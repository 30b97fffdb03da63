/*
 * Signals a timed-out request. The isConnectTimeout flag starts false and convertFrom sets it only
 * for connect timeouts, so callers can tell a failed connection from a slow socket read.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

public class QingTimeoutException extends QingException {

    private boolean isConnectTimeout = false;

    public QingTimeoutException() {
        super();
    }

    public QingTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public QingTimeoutException(String message) {
        super(message);
    }

    public QingTimeoutException(Throwable cause) {
        super(cause);
    }

    public boolean isConnectTimeout() {
        return isConnectTimeout;
    }

    public void setConnectTimeout(boolean connectTimeout) {
        isConnectTimeout = connectTimeout;
    }
}
