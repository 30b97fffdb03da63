package com.velberia.kim.core.model

/**
 * 消息内容类型。The ordinal is what the contents send as "content_type" and matches
 * Constant.CORE_MSG_TYPE (text 0 ... app customize 9), so the order must not change.
 */
enum class MessageType {
    TYPE_TEXT,
    TYPE_FILE,
    TYPE_IMAGE,
    TYPE_VOICE,
    TYPE_MERGE,
    TYPE_VIDEO,
    TYPE_PIC_TEXT,
    TYPE_CUSTOMIZE,
    TYPE_CARD,
    TYPE_APP_CUSTOMIZE,
    UNKNOW
}
