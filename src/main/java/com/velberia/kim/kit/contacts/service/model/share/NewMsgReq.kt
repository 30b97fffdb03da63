package com.velberia.kim.kit.contacts.service.model.share

import java.io.Serializable

/**
 * 发送消息时的数据对象
 *
 * @property msgType 消息类型
 * @property content 消息内容数据
 * @property ext 扩展字段，默认为null
 */
class NewMsgReq<T>(val msgType: Int, var content: T, val ext: String? = null) : Serializable
