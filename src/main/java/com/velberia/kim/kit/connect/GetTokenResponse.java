/*
 * Gson model of the token reply, adding token, userid and app_key to the inherited result and msg.
 */
package com.velberia.kim.kit.connect;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class GetTokenResponse extends CommonResult {

    @SerializedName("token")
    public String token;

    @SerializedName("userid")
    public int userId;

    @SerializedName("app_key")
    public String appKey;

    @NonNull
    @Override
    public String toString() {
        // Prints only the token fields; the inherited result and msg are left out.
        return "CheckInResponse{" +
                ", token='" + token + '\'' +
                ", userId=" + userId +
                ", appKey=" + appKey +
                '}';
    }
}
