/*
 * Checked exception carrying an int code beside its message, built either from an ExceptionData
 * entry or from an explicit code and message.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.exception;

/**
 * @note Error 错误控制类
 */
public class BridgeException extends Exception {

    private int mCode;

    public BridgeException(ExceptionData errorCode) {
        this(errorCode.getCode(), errorCode.getMessage());
    }

    public BridgeException(int code, String msg) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

}
