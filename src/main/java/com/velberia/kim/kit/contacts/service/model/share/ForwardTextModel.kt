package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享消息类实例--文本消息
 * @property text 消息内容
 * @property mergeMsgId 非合并，单条消息为-1，合并消息为合并消息Id
 * @property forwardByServer 是否服务端转发，默认false
 * @constructor
 *
 * @param assumerId 代转人id
 * @param chatId 转发到的会话ID
 * @param msgId ID
 */
class ForwardTextModel(assumerId: String?, chatId: Long, msgId: Long, val text: String, mergeMsgId: Long = -1, forwardByServer: Boolean = false) :
    SingleForwardModel(assumerId, chatId, msgId, mergeMsgId, forwardByServer)
