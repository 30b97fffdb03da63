package com.velberia.kim.sdk.webapp.db.model

import com.google.gson.annotations.SerializedName

/**
 * The settings of an app's chat, stored as JSON in app_chat.chat_setting (see ChatConverter).
 * boxType 4 keeps the chat out of the chat box switch; noticeType 1 is the quiet mode.
 */
class ChatSettingPo {
    @JvmField
    @SerializedName("is_sticky")
    var isSticky: Boolean = false

    @JvmField
    @SerializedName("box_type")
    var boxType: Int = 0

    @JvmField
    @SerializedName("push_app_msg")
    var pushAppMsg: Boolean = false

    @JvmField
    @SerializedName("notice_type")
    var noticeType: Int = 0
}
