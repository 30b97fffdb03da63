/*
 * Immutable value pair for a chat item's notice; the color defaults to null.
 */
package com.velberia.kim.kit.transformer

data class KIMChatItemNotice(
    /**聊天item顶部文案*/
    val noticeText: String?,
    /**聊天item顶部文案色值*/
    val noticeColorRes: Int? = null
)
