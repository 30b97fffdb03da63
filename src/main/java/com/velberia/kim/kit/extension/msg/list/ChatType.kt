/*
 * Integer chat type codes: 1 to 4 for peer-to-peer, group, app and doc chats, and 11 and 12 for
 * the custom peer-to-peer and custom group variants.
 */
package com.velberia.kim.kit.extension.msg.list

/**
 * chat 类型
 */
object ChatType {
    const val CHAT_TYPE_P2P = 1
    const val CHAT_TYPE_GROUP = 2
    const val CHAT_TYPE_APP = 3
    const val CHAT_TYPE_DOC = 4
    const val CHAT_TYPE_CUSTOM_P2P = 11
    const val CHAT_TYPE_CUSTOM_GROUP = 12
}
