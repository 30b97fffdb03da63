/*
 * An IOException subtype, so a failed response checksum travels the same path as other I/O errors.
 */
package cn.norvavio.error;

import java.io.IOException;

/**
 * The response failed its checksum check.
 */
public class AuthException extends IOException {
    public AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
