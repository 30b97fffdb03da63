/*
 * Identifies a chat by id and type, with an optional custom type.
 */
package com.velberia.kim.kit.extension.model

data class KIMChatMeta(val chatId: String,
                       val chatType: Int,
                       val customType: String? = null)
