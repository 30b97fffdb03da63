package com.velberia.kim.core.api

import com.velberia.kim.core.Constant

/**
 * 会话类型；value is the number the server and the local rows use (Constant.CHAT_TYPE).
 */
enum class ChatType(val value: Int) {
    CHAT_TYPE_UNSPECIFIED(Constant.CHAT_TYPE.CHAT_TYPE_UNSPECIFIED),
    CHAT_TYPE_COMMON(Constant.CHAT_TYPE.CHAT_TYPE_COMMON),
    CHAT_TYPE_GROUP(Constant.CHAT_TYPE.CHAT_TYPE_GROUP),
    CHAT_TYPE_ROBOT(Constant.CHAT_TYPE.CHAT_TYPE_ROBOT),
    CHAT_TYPE_FILE(Constant.CHAT_TYPE.CHAT_TYPE_FILE)
}
