/*
 * View-model contract for the message list. It installs a new-message interceptor and exposes the
 * mutable message list. Messages come in three ways: one new message at a time, a replacement
 * first page, or appended older pages. It also returns the chat id, the chat name and the assumer
 * id.
 */
package com.velberia.kim.kit.extension.msg.list.inter

import com.velberia.kim.core.api.KIMCoreMessage

interface KMessageListViewModelInter {

    fun setNewMessageReceiveInterceptor(interceptor: KIMessageListNewMessageInterceptor)

    fun getMessageList(): MutableList<KIMCoreMessage>

    fun addNewMessage(coreMsg: KIMCoreMessage)

    fun setFirstPageMessageList(messageList: List<KIMCoreMessage>)

    fun appendOlderMessageList(messageList: List<KIMCoreMessage>)

    fun clearItems()

    fun getAssumerId(): String

    fun getChatId(): String

    fun getChatName(): String

}
