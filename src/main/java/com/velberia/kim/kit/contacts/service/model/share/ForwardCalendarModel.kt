package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享消息类实例--calendar消息
 *
 * @property previewTitle 消息分享实时预览标题
 * @property previewContent 消息分享实时预览内容
 * @property calendarRes 消息分享实时预览图标
 * @property calendarIconUrl 消息分享实时预览图标
 * @constructor
 *
 * @param assumerId 代转人id
 * @param chatId 转发到的会话ID
 * @param msgId ID
 */
class ForwardCalendarModel(
    assumerId: String?,
    chatId: Long,
    msgId: Long,
    val previewTitle: String,
    val previewContent: String,
    val calendarRes: Int,
    val calendarIconUrl: String?
) :
    SingleForwardModel(assumerId, chatId, msgId)
