/*
 * Gson request body for a message button action, sent as JSON with the keys "action" and
 * "content", where content wraps the "arguments" list.
 */
package com.velberia.kim.kit.group.api.model

import com.google.gson.annotations.SerializedName

/**
 * 消息按钮动作：action 为点击的按钮 key，content 带上按钮的参数
 */
class ActionReq {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("content")
    var content: Content? = null

    class Content(
        @SerializedName("arguments")
        var arguments: List<Argument>?
    )

    /**
     * 按钮参数，原样回传给服务端
     */
    class Argument
}
