/*
 * Holds one chat from a file-message search result, parsed by Gson, with its avatar URLs and
 * matched file messages. setParam copies it into another instance, deep-cloning each message, and
 * clone builds on that.
 */
package com.velberia.kim.api.search.resp.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchFileMsgChat {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatarCus: SearchMsgAvatar? = null

    @SerializedName("chat_type")
    var chatType = 0

    @SerializedName("msgs")
    var msgList: ArrayList<SearchMsgFile>? = ArrayList(0)

    @SerializedName("total")
    var total = 0

    @Expose
    var resultCount = 0

    @Transient
    var section = -1

    /**
     * Must be called after msgList is filled; a null list gives 0.
     */
    fun initResultCount() {
        resultCount = if (msgList != null) msgList!!.size else 0
    }

    fun getAvatars(): List<String> {
        return if (avatarCus == null || avatarCus!!.list == null || avatarCus!!.list.isEmpty()) {
            ArrayList(0)
        } else avatarCus!!.list
    }

    class SearchMsgAvatar {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("list")
        var list: List<String> = ArrayList(0)
    }

    fun clone(): SearchFileMsgChat {
        return setParam(SearchFileMsgChat())
    }

    /**
     * avatarCus is shared by reference while every message is cloned, so changing a cloned message
     * leaves this chat's list untouched.
     */
    fun setParam(chat: SearchFileMsgChat): SearchFileMsgChat {
        chat.avatarCus = avatarCus
        chat.chatType = chatType
        chat.name = name
        chat.id = id
        chat.total = total
        chat.resultCount = resultCount
        val cloneMsgList = ArrayList<SearchMsgFile>()
        if (msgList != null) {
            val size = msgList!!.size
            for (i in 0 until size) {
                cloneMsgList.add(msgList!![i].clone())
            }
        }
        chat.msgList = cloneMsgList
        return chat
    }
}
