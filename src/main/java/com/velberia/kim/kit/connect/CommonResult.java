/*
 * Carries a server-reported result code and message. The response models extend it, and
 * unknownError supplies a fallback when no usable error body exists.
 */
package com.velberia.kim.kit.connect;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResult {

    public static final String ERROR_UNKNOWN = "unknown";
    public static final String MSG_UNKNOWN = "unknown error";

    @Expose
    @SerializedName("result")
    public String result;

    @Expose
    @SerializedName("msg")
    public String msg;

    public CommonResult() {
    }

    public CommonResult(String result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CommonError{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static CommonResult unknownError() {
        return new CommonResult(ERROR_UNKNOWN, MSG_UNKNOWN);
    }

}
