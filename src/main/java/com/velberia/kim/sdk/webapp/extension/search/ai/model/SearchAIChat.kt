/*
 * Describes one chat or group result from AI search, mapped by Gson from snake_case JSON keys;
 * every field has a default, so a key missing from the JSON leaves 0, an empty string or an empty
 * list.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

class SearchAIChat {
    // 搜索类型为群聊时的群id
    @SerializedName("box_id")
    var boxId: Long = 0L

    // 搜索类型为群聊时的群类型
    @SerializedName("box_type")
    var boxType: Int = 0

    // 搜索类型为chat时服务端返回的chat_id
    @SerializedName("chat_id")
    var chatId: Long = 0L

    // 返回的成员id
    @SerializedName("id")
    var id: Long = 0L

    // 名字
    @SerializedName("name")
    var name: String = ""

    // 头像
    @SerializedName("avatar")
    var avatar: String = ""

    // 关键字高亮数组
    @SerializedName("highlight")
    var highlight: List<String> = emptyList()

}
