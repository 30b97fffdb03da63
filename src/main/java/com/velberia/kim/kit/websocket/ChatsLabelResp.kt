/*
 * Decodes a label update that pairs one label string with a list of chat ids, returning whatever
 * WJsonUtil produces for the input.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class ChatsLabelResp {
    companion object {
        fun instance(str: String?): ChatsLabelResp? {
            return WJsonUtil.fromJson(str, ChatsLabelResp::class.java)
        }
    }
    @SerializedName("chatids")
    var chatids: List<String>? = null
    @SerializedName("label")
    var label: String? = null
}
