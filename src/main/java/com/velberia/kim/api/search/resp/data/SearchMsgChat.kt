/*
 * Gson model of one chat in a message search result with its matched messages; clone builds a new
 * instance through setParam, which clones each message.
 */
package com.velberia.kim.api.search.resp.data

import com.google.gson.annotations.SerializedName

class SearchMsgChat {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatarCus: SearchMsgAvatar? = null

    @SerializedName("chat_type")
    var chatType = 0

    @SerializedName("msgs")
    var msgList: List<SearchMessage?>? = ArrayList(0)

    @SerializedName("total")
    var total = 0

    @Transient
    var section = -1

    //获取多个头像
    fun getAvatars(): List<String> {
        // Returns the parsed list itself, not a copy.
        return if (avatarCus == null || avatarCus!!.list.isEmpty()) {
            ArrayList(0)
        } else avatarCus!!.list
    }
    class SearchMsgAvatar {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("list")
        var list: List<String> = ArrayList(0)
    }

    fun clone(): SearchMsgChat {
        return setParam(SearchMsgChat())
    }
    fun setParam(chat: SearchMsgChat): SearchMsgChat {
        // avatarCus is shared between both chats.
        chat.avatarCus = avatarCus
        chat.chatType = chatType
        chat.name = name
        chat.id = id
        chat.total = total
        // section is not copied, so the clone keeps -1.
        val cloneMsgList = ArrayList<SearchMessage?>()
        if (msgList != null) {
            val size = msgList!!.size
            for (i in 0 until size) {
                // A null element in msgList makes !! throw here, though the list type allows
                // nulls.
                cloneMsgList.add(msgList!![i]!!.clone())
            }
        }
        chat.msgList = cloneMsgList
        return chat
    }
}
