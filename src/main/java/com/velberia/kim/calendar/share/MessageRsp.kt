/*
 * Maps a message-list response: the inherited CommonError fields carry the outcome, and the body
 * adds the messages, the unread messages and paging positions. Msg holds one message, with its
 * content kept as a string that getContent parses into a caller-chosen class on demand. Forward
 * maps the reply to a forward, listing the sent messages and, per user or chat, the targets that
 * failed with their reasons. Callers read the lists through getters that swap a missing list for
 * an empty one.
 */
package com.velberia.kim.calendar.share

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.Serializable

class MessageRsp : CommonError() {

    @SerializedName("next_seq")
    var nextSeq = 0L

    @SerializedName("msgs")
    private var msgs: MutableList<Msg>? = null

    @SerializedName("unreads")
    private var unreads: List<Msg>? = null

    @SerializedName("next_pos")
    private var nextPos = 0L

    /**
     * Has no serialized name of its own and is set and read only through setmId and getmId.
     */
    private var mId = 0L

    /**
     * response's content
     */
    fun getMsgs(): List<Msg> {
        // A missing "msgs" field yields a new empty list, so callers never have to handle null.
        return msgs ?: ArrayList<Msg>(0)
    }

    /**
     * next loading's position
     */
    fun getNextPos(): Long {
        return nextPos
    }

    fun getmId(): Long {
        return mId
    }

    fun setMsgs(msgs: MutableList<Msg>?) {
        this.msgs = msgs
    }

    /**
     * Takes an Int and widens it to the Long field, so the setter cannot store positions above
     * Int.MAX_VALUE.
     */
    fun setNextPos(nextPos: Int) {
        this.nextPos = nextPos.toLong()
    }

    fun setUnreads(unreads: List<Msg>?) {
        this.unreads = unreads
    }

    fun setmId(mId: Long) {
        this.mId = mId
    }

    class Forward {
        @SerializedName("msgs")
        var msgs: MutableList<Msg>? = null

        @SerializedName("failed")
        var failed: Failed? = null

        /**
         * Failures are split into individual users and group chats, each entry giving the target
         * id, its reason and its corpid.
         */
        inner class Failed { // 失败的情况
            @SerializedName("users") // 个人
            var users: MutableList<FailureDesc>? = null

            @SerializedName("chats") // 群
            var chats: MutableList<FailureDesc>? = null
        }

        inner class FailureDesc {
            @SerializedName("id")
            var id: Long = 0

            @SerializedName("msg") // 错误原因
            var msg: String? = null

            @SerializedName("corpid")
            var corpId: Long = 0
        }
    }

    class Msg : Serializable {
        /**
         * sequenceId for message
         */
        @SerializedName("seq")
        var seq: Long = 0

        /**
         * 消息可见类型
         */
        @SerializedName("visibility")
        var visibility = 0

        /**
         * id of sender
         */
        @SerializedName("sender")
        var sender: Long = 0

        @SerializedName("pos")
        var pos: Long = 0

        @SerializedName("ctime")
        var ctime: Long = 0

        @SerializedName("type")
        var type = 0

        /**
         * The JSON adapter handles the "content" field; the value is kept as a string and only
         * getContent turns it into a typed object.
         */
        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("content")
        var contentStr: String? = null
            /**
             * The setter is private, so code outside Msg changes content only through setContent.
             */
            private set

        /**
         * id for message
         */
        @SerializedName("id")
        var id: Long = 0

        /**
         * in which chatid did this message occurs
         */
        @SerializedName("chatid")
        var chatId: Long = 0
        @SerializedName("cid")
        var localId: String? = null

        @SerializedName("process_status")
        var processStatus: String? = null
        /**
         * Only visibility 0 counts as visible; any other value hides the message.
         */
        val isMsgVisible: Boolean
            /**
             * 消息是否可以在聊天界面显示
             */
            get() = visibility == 0

        fun setContent(content: String?) {
            contentStr = content
        }

        /**
         * 将消息内容解析为指定类型
         */
        fun <T> getContent(cls: Class<T>?): T {
            // Parses contentStr anew on each call, so repeated reads yield separate objects; the
            // result depends on how WJsonUtil handles null content or a class that does not fit.
            return WJsonUtil.fromJson(contentStr, cls)
        }
    }
}
