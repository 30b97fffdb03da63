/*
 * Gson model for a check-in reply that adds company id, user id, key and login state to the common
 * result fields. The nested Rep wraps one refresh flag, written under the JSON key refresh.
 */
package com.norvavio.woa.sdk.login.internal.model;

import com.google.gson.annotations.SerializedName;

public class CheckInResult extends CommonResult {

    /**
     * 公司 id
     */
    @SerializedName("corpid")
    public long companyId;

    /**
     * 用户 id
     */
    @SerializedName("userid")
    public long userId;

    /**
     * 用户 key
     */
    @SerializedName("key")
    public String key;

    /**
     * 是否已登录
     */
    @SerializedName("is_login")
    public boolean isLogin;


    public static class Rep {

        /**
         * 是否触发刷新
         */
        @SerializedName("refresh")
        public boolean refresh;

        public Rep(boolean refresh) {
            this.refresh = refresh;
        }
    }
}
