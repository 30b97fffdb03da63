/*
 * Gson-mapped error payload of string fields; ErrorConst fills code, msg and log, and
 * CheckParamsInterceptor also sets errno.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.error;

import com.google.gson.annotations.SerializedName;

public class Error {

    @SerializedName("errno")
    public String errno;

    @SerializedName("code")
    public String code;
    // 给用户显示的错误信息
    @SerializedName("msg")
    public String msg;
    // 仅内部开发查看错误的更多信息
    @SerializedName("log")
    public String log;

    @SerializedName("result")
    public String result;

}
