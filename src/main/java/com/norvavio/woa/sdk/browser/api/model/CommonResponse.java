/*
 * Holds the result code and message of a JSON reply; ok() is true only when result is exactly
 * "ok", and false when result is null.
 */
package com.norvavio.woa.sdk.browser.api.model;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName(value = "result")
    public String result;
    @SerializedName(value = "msg")
    public String msg;

    public boolean ok() {
        return "ok".equals(result);
    }
}
