/*
 * Gson-mapped request body carrying an app id, a web page, target chat and user ids, and an
 * auto-send flag. The id lists start empty, not null.
 */
package com.velberia.kim.api.messageext.model

import com.google.gson.annotations.SerializedName

class KAppCardReq {
    @SerializedName("appid")
    var appId: String? = null

    @SerializedName("webpage")
    var webPage: WebPage? = null

    @SerializedName("chatids")
    var chatIds: List<Long> = ArrayList()

    @SerializedName("is_auto_send")
    var isAutoSend: Boolean = false

    @SerializedName("userids")
    var userIds: List<Long> = ArrayList()
}
