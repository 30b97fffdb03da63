/*
 * Gson maps the result of a pinned-items query here: the "favorites" JSON array becomes a list of
 * StickItem, and each item carries the pin's chat, time, operator, file and an optional related
 * message. Any field missing from the JSON keeps its default, which is 0 for the numbers and null
 * for the list and msg.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.wui.util.JsonObj2StringAdapter

/**
 * Description:  置顶列表结果类
 */
class SticksResult {
    @SerializedName("favorites")
    val list: List<StickItem>? = null

    /**
     * 置顶详情
     */
    class StickItem {
        //置顶ID
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("chatid")
        var chatId: Long = 0

        //置顶时间
        @SerializedName("ctime")
        var ctime: Long = 0

        //置顶人
        @SerializedName("operator")
        var operator: Long = 0

        @SerializedName("fileid")
        var fileId: Long = 0

        @SerializedName("msg")
        val msg: RelationMsg? = null
    }

    class RelationMsg {
        @SerializedName("id")
         var id: Long = 0
        @SerializedName("content")
        @JsonAdapter(JsonObj2StringAdapter::class)
        val content: String? = null
    }

    /**
     * Holds only the fileid key, defaulting to 0 when it is absent.
     */
    class FileIdContent {
        @SerializedName("fileid")
        var fileId: Long = 0
    }
}
