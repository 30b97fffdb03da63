package com.velberia.kim.core.api.content

import com.velberia.kim.core.model.MessageType
import java.io.Serializable

/**
 * 概述： 消息体内容
 */
abstract class KIMCoreMessageContent : Serializable {

    /**
     * 消息类型
     */
    abstract fun type(): MessageType

    /**
     * 消息中的用户
     */
    abstract fun userIds(): List<String>
}
