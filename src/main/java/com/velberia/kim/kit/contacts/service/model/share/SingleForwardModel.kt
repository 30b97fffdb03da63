package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享单条消息
 *
 * @property msgId 消息id
 * @property mergeMsgId 非合并，单条消息为-1，合并消息为合并消息Id
 * @property forwardByServer 是否服务端转发，默认false
 * @property assumerId 代转人id
 * @property chatId 转发到的会话ID
 */
open class SingleForwardModel(assumerId: String?, chatId: Long?, val msgId: Long,
                              val mergeMsgId: Long = NO_FROM_MERGE_MSG,
                              forwardByServer: Boolean = false) : BaseForwardModel(forwardByServer, chatId, assumerId) {
    /**
     * The cast makes this call pick the primary constructor with a nullable chatId; without it,
     * the call would resolve to this same constructor.
     */
    constructor(assumerId: String?, chatId: Long, msgId: Long) : this(assumerId, chatId as Long?, msgId)

    companion object {
        const val NO_FROM_MERGE_MSG = -1L
    }
}
