/*
 * Keeps the server's error code and message. The message also goes to the superclass, so
 * getMessage and getMsg return the same text.
 */
package com.norvavio.woa.sdk.login.internal.api.exception;

/**
 * 服务端返回的业务错误：result 为错误码，msg 为错误信息
 */
public class QingApiError extends QingException {

    private final String mResult;
    private final String mMsg;

    public QingApiError(String result, String msg) {
        super(msg);
        mResult = result;
        mMsg = msg;
    }

    public String getResult() {
        return mResult;
    }

    public String getMsg() {
        return mMsg;
    }
}
