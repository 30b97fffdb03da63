/*
 * Gson request body with a numeric message type and a content object whose text and type default
 * to empty strings; content stays null until it is set.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

class CommonMsgReq {
    @SerializedName("type")
    var msgType = 0
    @SerializedName("content")
    var content: Msg? = null

    class Msg {
        @SerializedName("text")
        var text = ""
        @SerializedName("type")
        var type = ""
    }
}
