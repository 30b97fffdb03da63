package cn.norvavio.error;

import java.io.IOException;

/**
 * A cached response could not be used.
 */
public class CacheException extends IOException {
    public CacheException() {
        super();
    }

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
