/*
 * Signals a response that could not be read as expected; convertFrom builds it from JSON, XML or
 * HTML errors, keeping message and cause.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

public class QingParseException extends QingException {
    public QingParseException() {
        super();
    }

    public QingParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public QingParseException(String message) {
        super(message);
    }

    public QingParseException(Throwable cause) {
        super(cause);
    }
}
