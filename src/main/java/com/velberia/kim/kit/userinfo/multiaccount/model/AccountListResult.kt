/*
 * Holds the account-list response with JSON keys mapped to fields. users, a list of AccountInfo,
 * and the account limit are nullable, while result and isAllLogin are not.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

data class AccountListResult(
        @SerializedName("login_account_num_limit")
        var loginAccountNumLimit: Int?,//本地账号最大缓存数量
        @SerializedName("result")
        var result: String,
        @SerializedName("is_all_login")
        var isAllLogin: Boolean,// 是否所有账号都是保持登录状态
        @SerializedName("users")
        var users: List<AccountInfo>?
)
