package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享自定义消息
 *
 * @constructor
 *
 * @param assumerId 代转人id
 * @param mergeMsgId 非合并为-1，合并消息为合并消息Id
 * @param chatId 转发到的会话ID
 * @param msgId ID
 * @param forwardByServer 是否服务端转发，默认false
 */
class ForwardCustomModel(assumerId: String?, chatId: Long, mergeMsgId: Long, msgId: Long, forwardByServer: Boolean = false)
    : SingleForwardModel(assumerId, chatId, msgId, mergeMsgId, forwardByServer) {
    /**
     * These shortcuts pass -1 as mergeMsgId, meaning not from a merged message, and unlike the
     * primary constructor they require a non-null assumerId.
     */
    constructor(assumerId: String, chatId: Long, msgId: Long): this(assumerId, chatId, -1, msgId)
    constructor(assumerId: String, chatId: Long, msgId: Long, forwardByServer: Boolean): this(assumerId, chatId, -1, msgId, forwardByServer)
}
