package com.norvavio.woa.sdk.login.internal.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口通用结果：result 为 "ok" 表示成功，否则为错误码；字段缺省时为 null
 */
public class CommonResult {

    @SerializedName("result")
    public String result;

    @SerializedName("msg")
    public String msg;

    /**
     * The constant is compared against result, so a null result counts as failure and does not
     * throw.
     */
    public boolean ok() {
        return "ok".equals(result);
    }
}
