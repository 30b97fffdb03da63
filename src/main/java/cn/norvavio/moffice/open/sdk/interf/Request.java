package cn.norvavio.moffice.open.sdk.interf;

import java.util.HashMap;

/**
 * A request for a RequestPlugin: url, method, headers and either form parameters or a binary
 * body (paramBytes).
 */
public class Request {
    public String url;
    public RequestType mRequestType = RequestType.GET;
    public HashMap<String, String> mHeaders = new HashMap<>();
    public HashMap<String, String> mParams = new HashMap<>();
    public Object mRequestTag = this;
    private byte[] paramBytes;
    private String contentType;
    private String requestEncoding;
    private boolean noRequestEncoding;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestType(RequestType requestType) {
        this.mRequestType = requestType;
    }

    public void setParamBytes(byte[] paramBytes) {
        this.paramBytes = paramBytes;
    }

    /**
     * The binary body, or null to send mParams as a form.
     */
    public byte[] getParamBytes() {
        return paramBytes;
    }

    /**
     * The content type when no Content-Type header is given, or null.
     */
    public String getContentType() {
        return contentType;
    }

    public String getRequestEncoding() {
        return requestEncoding;
    }

    public boolean isNoRequestEncoding() {
        return noRequestEncoding;
    }
}
