/*
 * Holds the Gson model of chat settings: notice type, sticky flag, box type and app-message push
 * flag.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

class ChatSettingResp {

    @SerializedName("msg_notice_type")
    var noticeType : Int? = 0

    @SerializedName("stickied")
    var isSticked : Boolean? = false

    @SerializedName("box_type")
    var boxType : Int? = 0

    @SerializedName("push_app_msg")
    var pushAppMsg: Boolean? = false
}
