/*
 * Bridge exception tied to ExceptionData.NO_METHOD; the code-and-message constructor is private,
 * so only the no-argument form can be called from other classes.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.exception;

/**
 * @note 找不到方法异常
 */
public class NoMethodException extends BridgeException {

    private static final long serialVersionUID = 5541835403883881025L;

    public NoMethodException() {
        this(ExceptionData.NO_METHOD.getCode(), ExceptionData.NO_METHOD.getMessage());
    }

    private NoMethodException(int code, String msg) {
        super(code, msg);
    }

}
