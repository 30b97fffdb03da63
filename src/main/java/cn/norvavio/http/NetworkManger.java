package cn.norvavio.http;

import java.net.Proxy;

/**
 * The transport behind cn.norvavio.http.Request: makes the per-request exchanges and holds the
 * proxy they go through.
 */
public interface NetworkManger {
    IRequest createRequest();

    void setProxy(Proxy proxy);

    void cleanProxy();
}
