package cn.norvavio.error;

import java.io.IOException;

/**
 * The response could not be read or parsed.
 */
public class ResponseException extends IOException {
    public ResponseException() {
        super();
    }

    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
