package cn.norvavio.http;

import java.io.IOException;
import java.util.Map;

/**
 * One HTTP exchange of the transport a NetworkManger creates.
 */
public interface IRequest {
    /**
     * Sends the request; method is "Get", "Post", "Put", "Delete", "Patch" or "HEAD", body may be null.
     */
    IResponse execute(String url, String method, RequestBody body, Map<String, String> headers,
                      RequestOption option) throws IOException;

    void cancel();

    IMonitor getMonitor();
}
