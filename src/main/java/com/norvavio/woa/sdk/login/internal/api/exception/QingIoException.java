/*
 * Signals an I/O failure that is neither a timeout nor a socket error; convertFrom builds it from
 * the remaining HTTP I/O errors, keeping their cause.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

public class QingIoException extends QingException {
    public QingIoException() {
        super();
    }

    public QingIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public QingIoException(String message) {
        super(message);
    }

    public QingIoException(Throwable cause) {
        super(cause);
    }
}
