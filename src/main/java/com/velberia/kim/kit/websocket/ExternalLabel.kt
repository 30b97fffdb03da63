/*
 * Decodes an external-label update split into an add part and a del part, each listing chat ids
 * and user ids.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class ExternalLabel {
    companion object {
        fun instance(str: String?): ExternalLabel {
            return WJsonUtil.fromJson(str, ExternalLabel::class.java)
        }
    }
    @SerializedName("add")
    var add: Item? = null
    @SerializedName("del")
    var del: Item? = null
    /**
     * Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson can use.
     */
    class Item(
        @SerializedName("chatids")
        var chatids: MutableList<String>? = null,
        @SerializedName("userids")
        var userids: MutableList<String>? = null,
    )
}
