package com.velberia.kim.kit.contacts.service.model.share

import java.io.Serializable

/**
 * 分享消息类实例--calendar消息
 *
 * @property title 消息分享实时预览标题
 * @property body 消息分享实时预览内容
 * @property calendarRes 消息分享实时预览图标
 * @property calendarIconUrl 消息分享实时预览图标
 * @constructor
 *
 */
class ShareCalendarModel2(
        val title: String,
        val body: String,
        val newMsgReq: NewMsgReq<out Serializable>,
        val calendarRes: Int,
        val calendarIconUrl: String?
) : BaseShareModel
