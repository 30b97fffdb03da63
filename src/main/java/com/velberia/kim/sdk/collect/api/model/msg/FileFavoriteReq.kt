/*
 * Request body for favoriting a single document file. The constructor wraps the given file id,
 * link URL and local id into one message of type 6 and sets to_favorites to true. Resp, RespMsg
 * and RespMsgFail model the reply, which splits into successes listed by id and failures that
 * carry a chat id, file id, chat type and error text.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

class FileFavoriteReq(fileId: Long, localId: String?, linkUrl: String?) {
    @SerializedName("to_favorites")
    var isFavorites = false// true:收藏, false:取消收藏
    @SerializedName("msgs")
    var fileMsg: MutableList<Msg> = ArrayList()

    class Msg {
        @SerializedName("cid")
        var localId: String? = null
        @SerializedName("type")
        var type = 0
        @SerializedName("content")
        var content: Content? = null
    }

    class Content {
        @SerializedName("fileid")
        var fileid: Long = 0
        @SerializedName("link_url")
        var linkUrl: String? = null
    }

    class Resp {
        @SerializedName("successes")
        var successes: List<RespMsg>? = null
        @SerializedName("failures")
        var failures: List<RespMsgFail>? = null
    }

    class RespMsg {
        @SerializedName("id")
        var id: Long = 0
    }

    class RespMsgFail {
        @SerializedName("chatid")
        var chatid: Long = 0
        @SerializedName("error")
        var error: String? = null
        @SerializedName("fileid")
        var fileid: Long = 0
        @SerializedName("chat_type")
        var chatType = 0
    }

    companion object {
        private const val TYPE_DOC = 6
    }

    /**
     * Runs after the property initializers above, so fileMsg already holds an empty list when the
     * message is added; moving this block above that declaration would call add on a null list.
     * Example: FileFavoriteReq(42, "c1", null) gives to_favorites true and one msgs entry with cid
     * c1, type 6 and content fileid 42, with link_url left out under Gson's default null handling.
     */
    init {
        val msg = Msg()
        val content = Content()
        content.fileid = fileId
        content.linkUrl = linkUrl
        msg.type = TYPE_DOC
        msg.content = content
        msg.localId = localId
        fileMsg.add(msg)
        // Overrides the false initializer, so every instance built this way asks to favorite; a
        // caller that wants to unfavorite must set the flag back to false.
        isFavorites = true
    }
}
