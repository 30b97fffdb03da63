package cn.norvavio.moffice.open.sdk.interf;

import java.io.InputStream;

/**
 * A response of a RequestPlugin.
 */
public interface IResponse {

    void close();

    InputStream getByteStream();

    /**
     * -1 without a response, 0 without a Content-Length.
     */
    long getContentLength();

    int getHttpCode();

    Throwable getParseError();

    String getResult();

    boolean isSuccess();
}
