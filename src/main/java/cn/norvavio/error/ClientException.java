package cn.norvavio.error;

import java.io.IOException;

/**
 * The request was refused on the client side.
 */
public class ClientException extends IOException {
    public ClientException() {
        super();
    }

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
