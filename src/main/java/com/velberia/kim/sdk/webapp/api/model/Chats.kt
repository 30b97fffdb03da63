package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * Requests on the recent chat list (RobotService.chatListOpt).
 */
class Chats {
    /** One operation on a recent chat entry, e.g. "agree_push_app_msg" or "refuse_push_app_msg". */
    class ListOptReq(
        @SerializedName("opt")
        val opt: String
    )
}
