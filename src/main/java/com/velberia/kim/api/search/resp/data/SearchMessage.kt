/*
 * Gson model of one message hit in search, ordered newest first by ctime. content and ext keep the
 * raw JSON text of those fields, and setParams copies fields into another instance so subclasses
 * can reuse it in their own clone.
 */
package com.velberia.kim.api.search.resp.data

import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class SearchMessage: Comparable<SearchMessage> {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("sender_avatar")
    var senderAvatar: String? = null

    @SerializedName("sender")
    var sender: Long = 0

    @SerializedName("chatid")
    var chatId: Long = 0

    @SerializedName("type")
    var type = 0

    @SerializedName("ctime")
    var ctime: Long = 0

    @SerializedName("seq")
    var seq: Long = 0

    @SerializedName("highlight")
    var highlight: SearchMsgHighLight? = null

    @Expose
    var senderName: String? = null

    @Expose
    var chatName: String? = null

    /**
     * Whatever JSON value arrives here, object or not, is stored as its JSON text.
     */
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("content")
    var content: String? = null

    @SerializedName("ext")
    @JsonAdapter(JsonObj2StringAdapter::class)
    var ext: String? = null

    @Expose
    var msgSummary   : String? = null

    /**
     * JVM-transient, so Gson skips it; setParams does not copy it or msgSummary.
     */
    @Transient
    @Expose
    var section = -1

    @SerializedName("favorite")
    var favorite   : Favorite? = null

    @Expose
    var chatType = -1

    open fun clone(): SearchMessage {
        return setParams(SearchMessage())
    }

    fun setParams(message: SearchMessage): SearchMessage {
        message.type = type
        message.content = content
        message.id = id
        message.senderName = senderName
        message.chatType = chatType
        message.chatName = chatName
        message.seq = seq
        message.sender = sender
        message.ext = ext
        message.ctime = ctime
        // A null highlight becomes an empty SearchMsgHighLight, so a clone's highlight is never
        // null.
        message.highlight = highlight?.clone() ?: SearchMsgHighLight()
        message.senderAvatar = senderAvatar
        message.chatId = chatId
        message.favorite = favorite
        return message
    }

    /**
     * Compares the other's ctime to this one, reversing the order: ctime 200 sorts before 100, so
     * a sorted list is newest first.
     */
    override fun compareTo(o: SearchMessage): Int {
        return o.ctime.compareTo(this.ctime)
    }

    class Favorite: Serializable {
        @SerializedName("src")
        var src : FavoriteSrc? = null
    }
}
