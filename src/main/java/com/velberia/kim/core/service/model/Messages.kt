package com.velberia.kim.core.service.model

import java.io.Serializable

/**
 * One page of chat messages with the cursors for the next page. A cursor of -1 means there is no
 * further page in that direction.
 */
class Messages : Serializable {
    @JvmField
    var msgList: MutableList<MsgModel.ChatMsg> = ArrayList()

    @JvmField
    var nextSeq: Long = -1L

    @JvmField
    var nextPos: Long = -1L

    /**
     * The server marks a page whose positions were fixed; the positions before it then need
     * filling in (see fixedPrePos).
     */
    @JvmField
    var needFixPrePos: Boolean = false

    @JvmField
    var fixedPrePos: android.util.Pair<Long, Long>? = null

    @JvmField
    var posRange: android.util.Pair<Long, Long>? = null

    @JvmField
    var isEnd: Boolean = false

    /**
     * The ids a batch request asked for and did not get.
     */
    @JvmField
    var failMsgIds: List<Long> = ArrayList()

    constructor()

    constructor(msgs: List<com.velberia.kim.proto.kim.msg.v3.ChatMsg>?, nextSeq: Long, nextPos: Long) {
        this.msgList = toModels(msgs)
        this.nextSeq = nextSeq
        this.nextPos = nextPos
    }

    constructor(
        msgs: List<com.velberia.kim.proto.kim.msg.v3.ChatMsg>?,
        nextSeq: Long,
        nextPos: Long,
        fixed: Boolean
    ) : this(msgs, nextSeq, nextPos) {
        this.needFixPrePos = fixed
    }

    constructor(msgs: List<com.velberia.kim.proto.kim.msg.v3.ChatMsg>?, failMsgIds: List<Long>?) {
        this.msgList = toModels(msgs)
        this.failMsgIds = failMsgIds?.let { ArrayList(it) } ?: ArrayList()
    }

    /**
     * The same list as msgList.
     */
    var msgs: MutableList<MsgModel.ChatMsg>
        get() = msgList
        set(value) {
            msgList = value
        }

    /**
     * The same list as msgList.
     */
    val messages: List<MsgModel.ChatMsg>
        get() = msgList

    /**
     * The same list as msgList.
     */
    val chatMsgs: List<MsgModel.ChatMsg>
        get() = msgList

    private fun toModels(msgs: List<com.velberia.kim.proto.kim.msg.v3.ChatMsg>?): MutableList<MsgModel.ChatMsg> {
        val list = ArrayList<MsgModel.ChatMsg>(msgs?.size ?: 0)
        msgs?.forEach { list.add(MsgModel.ChatMsg(it)) }
        return list
    }
}
