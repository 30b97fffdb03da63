/*
 * Linkup service for opening a chat from contacts by chat id and optional name, with or without an
 * assumer id.
 */
package com.velberia.kim.kit.contacts.service

import android.content.Context
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMContactsOpenChatService : KIMISdkLinkupService {
    fun contactsOpenChat(context: Context, assumerId: String, chatId: String, chatName: String?)

    fun contactsOpenChat(context: Context, chatId: String, chatName: String?)
}
