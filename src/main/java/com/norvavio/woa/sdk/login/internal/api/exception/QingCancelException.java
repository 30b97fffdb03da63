/*
 * Marks a failed call that was cancelled; QingException.convertFrom maps a cancellation error from
 * the underlying client to this type, keeping its message and cause.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

public class QingCancelException extends QingException {
    public QingCancelException() {
        super();
    }

    public QingCancelException(String message, Throwable cause) {
        super(message, cause);
    }

    public QingCancelException(String message) {
        super(message);
    }

    public QingCancelException(Throwable cause) {
        super(cause);
    }
}
