/*
 * Carries the status code and response body of a failed request. The super constructor gets no
 * message, so getMessage() returns null and the body is read through getResponseContent().
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

import java.util.Map;

public class QingHttpException extends QingException {

    private int mStatusCode;
    private String mResponseContent;
    private Map<String, String> mResponseHeaders;

    public QingHttpException(int code, String message, Map<String, String> responseHeaders) {
        super();
        mStatusCode = code;
        mResponseContent = message;
        mResponseHeaders = responseHeaders;
    }

    public String getResponseContent() {
        return mResponseContent;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
