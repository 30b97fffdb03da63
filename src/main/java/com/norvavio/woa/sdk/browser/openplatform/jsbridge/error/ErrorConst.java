/*
 * Holds the string codes and errnos used in bridge error responses and builds Error objects from
 * them. getCommonError puts the code into a new Error and looks up a localized message through
 * WResourcesUtil, and its two-argument form also attaches a log string.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.error;

import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.sdk.browser.R;

/**
 * 错误码
 */
public class ErrorConst {

    /******************************************接口错误码**************************************/
    /**
     * 无对应方法
     */
    public static final String CODE_NOT_METHOD_ERROR = "0001";

    /**
     * 网络错误
     */
    public static final String CODE_NETWORK_ERROR = "0003";

    /**
     * 参数错误
     */
    public static final String CODE_PARAM_ERROR = "0004";

    /**
     * 无权限
     */
    public static final String CODE_NOT_AUTH = "0010";

    public static final String CODE_CANCEL = "0006";

    /**
     * 网络请求错误
     */
    public static final String CODE_REQUEST_ERROR = "1000";

    /**
     * 请求超时
     */
    public static final String CODE_REQUEST_TIMEOUT = "1001";

    /**
     * Passed as a code to getCommonError by CallNativeInterceptor and has its own message case
     * below.
     */
    public static final String ERRNO_UNKNOWN_ERROR = "1001999";

    public static final String ERRNO_PARAM_ERROR = "1001002";

    /**
     * Codes without a case, such as CODE_CANCEL, CODE_REQUEST_ERROR and CODE_REQUEST_TIMEOUT, give
     * a null message; a null code throws NullPointerException, because a String switch calls
     * hashCode on it.
     */
    private static String getErrorMsg(String code) {
        switch (code) {
            case CODE_NOT_METHOD_ERROR:
                return WResourcesUtil.getString(R.string.error_no_such_method);
            case CODE_NETWORK_ERROR:
                return WResourcesUtil.getString(R.string.error_network_error);
            case CODE_PARAM_ERROR:
                return WResourcesUtil.getString(R.string.error_parameter_error);
            case CODE_NOT_AUTH:
                return WResourcesUtil.getString(R.string.error_not_authorized);
            case ERRNO_UNKNOWN_ERROR:
                return WResourcesUtil.getString(R.string.error_unknown_error);
            default:
                return null;
        }
    }

    public static Error getCommonError(String code) {
        Error error = new Error();
        error.code = code;
        error.msg = getErrorMsg(code);
        return error;
    }

    /**
     * Builds the base Error first so code and msg match the one-argument form, then adds the
     * developer-only log text.
     */
    public static Error getCommonError(String code, String log) {
        Error error = getCommonError(code);
        error.log = log;
        return error;
    }
}
