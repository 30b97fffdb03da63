/*
 * An IOException subtype for a server that could not answer, passed along like any other I/O
 * failure.
 */
package cn.norvavio.error;

import java.io.IOException;

/**
 * The server could not answer the request.
 */
public class ServerException extends IOException {
    public ServerException() {
        super();
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
