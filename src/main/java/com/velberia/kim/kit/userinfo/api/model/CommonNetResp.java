/*
 * Gson maps the two JSON keys straight onto public fields.
 */
package com.velberia.kim.kit.userinfo.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口通用返回：result 为 "ok" 表示成功，否则为错误码
 */
public class CommonNetResp {
    @SerializedName("result")
    public String result;

    @SerializedName("msg")
    public String msg;
}
