/*
 * Enumerates bridge failure kinds, each pairing an int code with an English message that
 * BridgeException and its subclasses read through getCode and getMessage. Five of the seven codes
 * are negative; ARGUMENT_ERROR and NO_LOGIN use the positive values 1002 and 1006.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.exception;

/**
 * @note 错误信息Json
 */
public enum ExceptionData {

    /**
     * 网络错误
     */
    NET_WORK(-100002, "net_work error"),

    /**
     * 无方法
     */
    NO_METHOD(-100003, "not support method"),

    /**
     * java运行错误
     */
    NATIVE_CODE(-100006, "native code run exception"),

    /**
     * 权限错误
     */
    PERMISSION_ERROR(-100007, "not have permission"),

    /**
     * 参数错误
     */
    ARGUMENT_ERROR(1002, "argument error, please check"),

    /**
     * 操作禁止
     */
    ACCESS_ERROR(-10010, "invoke method got ban, please contact our team"),

    /**
     * 没有登录
     */
    NO_LOGIN(1006, "user no login");

    private final int code;
    private final String message;

    ExceptionData(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
