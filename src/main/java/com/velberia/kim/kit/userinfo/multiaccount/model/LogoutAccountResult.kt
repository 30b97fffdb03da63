/*
 * Gson response of removing an account, with ok() as the success test and a nested session holder.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

/**
 * 移除/退出一个本地账号的结果：成功时 session 带回当前账号新的会话
 */
data class LogoutAccountResult(
        @SerializedName("result")
        var result: String?,
        @SerializedName("session")
        var session: Session?
) {
    /**
     * A null result counts as failure.
     */
    fun ok() = "ok" == result

    /**
     * Both values are optional strings, read from wps_sid and wps_sids.
     */
    data class Session(
            @SerializedName("wps_sid")
            var wpsSid: String?,
            @SerializedName("wps_sids")
            var wpsSids: String?
    )
}
