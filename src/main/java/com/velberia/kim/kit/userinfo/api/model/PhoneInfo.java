/*
 * Gson reads the number and its display-lock flag from the JSON keys below.
 */
package com.velberia.kim.kit.userinfo.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户手机号；phone 为空表示号码被隐藏
 */
public class PhoneInfo {
    /**
     * Gson leaves this null when the key is absent.
     */
    @SerializedName("phone")
    public String phone;

    /**
     * 是否禁止修改手机号的展示设置
     */
    @SerializedName("ban_update_show")
    public boolean banUpdateShow;
}
