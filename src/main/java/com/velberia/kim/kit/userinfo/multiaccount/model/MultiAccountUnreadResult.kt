/*
 * Gson response listing unread counts, one entry per account.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

/**
 * 其它已登录账号的未读消息数
 */
data class MultiAccountUnreadResult(
        @SerializedName("unreads")
        var unreads: List<Unread>?
) {
    /**
     * Pairs an account's user id with its count.
     */
    data class Unread(
            @SerializedName("userid")
            var userId: Long,
            @SerializedName("unread")
            var unread: Int
    )
}
