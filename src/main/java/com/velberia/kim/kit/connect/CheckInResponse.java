/*
 * Gson model of the check-in reply: a user id, a login flag, a company id read from corpid and a
 * key, plus result and msg.
 */
package com.velberia.kim.kit.connect;

import com.google.gson.annotations.SerializedName;

public class CheckInResponse extends CommonResult {
    @SerializedName("userid")
    public long userId;

    @SerializedName("is_login")
    public boolean isLogin;

    @SerializedName("corpid")
    public long companyId;

    @SerializedName("key")
    public String key;
}
