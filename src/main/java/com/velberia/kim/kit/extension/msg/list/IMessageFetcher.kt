/*
 * Looks up the Message records of one chat for a list of message ids.
 */
package com.velberia.kim.kit.extension.msg.list

interface IMessageFetcher {
    fun getMessageList(chatId: String, msgIds: List<String>): List<Message>
}
