/*
 * Base checked exception for the login API, with a factory that turns the underlying client's
 * YunException into one of the Qing subclasses. convertFrom tests the input type in a fixed order.
 * HTTP I/O errors split into socket timeout, connect timeout, socket error and other I/O. Then
 * come code errors, JSON, XML or HTML parse errors, and cancellation. Anything unmatched becomes
 * QingUnknownException.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunCodeException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunHtmlException;
import cn.norvavio.yunkit.exception.YunHttpIOException;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.exception.YunXmlException;

public class QingException extends Exception {

    public QingException() {
        super();
    }

    public QingException(String message, Throwable cause) {
        super(message, cause);
    }

    public QingException(String message) {
        super(message);
    }

    public QingException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the converted exception and never throws it, so the caller decides whether to throw
     * it.
     */
    public static QingException convertFrom(YunException e) {
        if (e instanceof YunHttpIOException) {
            YunHttpIOException httpIOException = (YunHttpIOException) e;
            if (httpIOException.isSocketTimeoutException()) {
                return new QingTimeoutException(e.getMessage(), httpIOException.getCause());
            } else if (httpIOException.isConnectTimeoutException()) {
                // Only this branch sets the connect flag, so callers can tell a failed connection
                // from the socket timeout branch, which leaves it false.
                QingTimeoutException timeoutException = new QingTimeoutException(e.getMessage(), httpIOException.getCause());
                timeoutException.setConnectTimeout(httpIOException.isConnectTimeoutException());
                return timeoutException;
            } else if (httpIOException.isSocketException()) {
                // Socket errors become an HTTP exception with the client's code and message, no
                // headers and no cause.
                return new QingHttpException(httpIOException.getCode(), httpIOException.getMessage(), null);
            } else {
                return new QingIoException(httpIOException.getMessage(), e.getCause());
            }

        } else if (e instanceof YunCodeException) {
            // QingHttpException keeps this message as its response content, not as the Throwable
            // message.
            return new QingHttpException(e.getCode(), e.getMessage(), null);
        } else if (e instanceof YunJsonException) {
            return new QingParseException(e.getMessage(), e.getCause());
        } else if (e instanceof YunXmlException || e instanceof YunHtmlException) {
            return new QingParseException(e.getMessage(), e.getCause());
        } else if (e instanceof YunCancelException) {
            return new QingCancelException(e.getMessage(), e.getCause());
        } else {
            return new QingUnknownException(e.getMessage(), e.getCause());
        }
    }
}
