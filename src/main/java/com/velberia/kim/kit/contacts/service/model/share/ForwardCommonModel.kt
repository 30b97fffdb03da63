package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享消息类实例--通用型实体
 *
 * @property previewText 消息分享实时预览文本
 * @constructor
 *
 * @param assumerId 代转人id
 * @param chatId 转发到的会话ID
 * @param mergeMsgId 非合并为-1，合并消息为合并消息Id
 * @param msgId ID
 * @param forwardByServer 是否服务端转发，默认false
 */
class ForwardCommonModel(
    assumerId: String?,
    chatId: Long?,
    mergeMsgId: Long,
    msgId: Long,
    val previewText: String,
    forwardByServer: Boolean = false
) : SingleForwardModel(assumerId, chatId, msgId, mergeMsgId, forwardByServer) {
    /**
     * Shortcut for a non-merged message: mergeMsgId becomes -1 and forwarding stays local because
     * forwardByServer keeps its default false.
     */
    constructor(assumerId: String?, chatId: Long, msgId: Long, previewText: String) : this(assumerId, chatId, -1, msgId, previewText)
}
