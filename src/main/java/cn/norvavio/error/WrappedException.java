package cn.norvavio.error;

import java.io.IOException;

/**
 * An unchecked error thrown inside the interceptor chain, handed on as an IOException so that it
 * reaches the request's failure callback; the cause is the original error.
 */
public class WrappedException extends IOException {
    public WrappedException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
