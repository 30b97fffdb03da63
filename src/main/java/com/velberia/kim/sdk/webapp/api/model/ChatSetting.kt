package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * The "settings" of an app's chat in the app info response (AppInfo.Chat.setting).
 */
class ChatSetting {
    @SerializedName("stickied")
    var isSticked: Boolean = false

    @SerializedName("box_type_v2")
    var boxType: Int = 0

    @SerializedName("push_app_msg")
    var pushAppMsg: Boolean = false

    @SerializedName("msg_notice_type")
    var noticeType: Int = 0
}
