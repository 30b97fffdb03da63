/*
 * Content for messages of an unrecognized type: type() reports MessageType.UNKNOW and userIds()
 * returns a new empty list.
 */
package com.velberia.kim.core.api.content

import com.velberia.kim.core.model.MessageType

/**
 * 未知类型的消息
 */
class KIMCoreUnKnowMessage(): KIMCoreMessageContent() {

    /**
     * 消息类型
     */
    override fun type(): MessageType {
        return MessageType.UNKNOW
    }

    /**
     * 消息中的用户
     */
    override fun userIds(): MutableList<String> {
        return mutableListOf()
    }
}
