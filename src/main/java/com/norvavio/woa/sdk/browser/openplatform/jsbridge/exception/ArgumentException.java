/*
 * Bridge exception for bad arguments; the no-argument and message-only constructors use
 * ExceptionData.ARGUMENT_ERROR's code 1002, and the no-argument one also its default message.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.exception;

/**
 * @business 参数错误
 */
public class ArgumentException extends BridgeException {

    private static final long serialVersionUID = 2948401573566586534L;

    public ArgumentException(int code, String msg) {
        super(code, msg);
    }

    public ArgumentException() {
        this(ExceptionData.ARGUMENT_ERROR.getCode(), ExceptionData.ARGUMENT_ERROR.getMessage());
    }

    public ArgumentException(String msg) {
        this(ExceptionData.ARGUMENT_ERROR.getCode(), msg);
    }

}
