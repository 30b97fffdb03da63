/*
 * Fallback type that convertFrom returns for any YunException no more specific branch matches; the
 * message and cause are carried over unchanged.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

public class QingUnknownException extends QingException {
    public QingUnknownException() {
        super();
    }

    public QingUnknownException(String message, Throwable cause) {
        super(message, cause);
    }

    public QingUnknownException(String message) {
        super(message);
    }

    public QingUnknownException(Throwable cause) {
        super(cause);
    }
}
