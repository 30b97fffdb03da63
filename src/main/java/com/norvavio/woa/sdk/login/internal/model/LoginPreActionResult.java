/*
 * Gson model whose top-level data field is read as a numeric user id.
 */
package com.norvavio.woa.sdk.login.internal.model;

import com.google.gson.annotations.SerializedName;

public class LoginPreActionResult extends CommonResult {
    @SerializedName("data")
    public long userId;
}
