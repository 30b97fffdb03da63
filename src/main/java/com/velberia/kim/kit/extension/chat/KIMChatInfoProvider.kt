package com.velberia.kim.kit.extension.chat

/**
 * What a chat list page tells its cells: the chat selected in the split screen and the page the list belongs to.
 */
interface KIMChatInfoProvider {

    /** The id of the chat open beside the list, highlighted in it. */
    fun selectChatId(): Long

    /** Which page hosts the list ("-1001" the chats in a box, "2" the mention list). */
    fun fromPage(): String = ""
}
