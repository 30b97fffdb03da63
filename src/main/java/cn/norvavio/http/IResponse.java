/*
 * Read-only view of an IRequest's reply: status code, one header or all of them, the body as text
 * or a stream, and close.
 */
package cn.norvavio.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The reply of an IRequest.
 */
public interface IResponse {
    boolean isSuccessful();

    String header(String key);

    int code();

    void close();

    String bodyString() throws IOException;

    InputStream bodyByteStream() throws IOException;

    long contentLength();

    String contentType() throws IOException;

    Map<String, List<String>> headers();
}
