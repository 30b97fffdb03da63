/*
 * Turns selected contact users into SelectChat targets and passes them to the callback. Entries
 * from BaseShareHandler.getChatList are copied as they are, using their userId as the chat id.
 * When getUserIds gives a non-empty string, WoaWebService.getUserChat is called first, and each
 * chat it returns is appended with a name looked up from getUserList. A request failure goes
 * straight to the caller's onFailure.
 */
package com.velberia.kim.kit.contacts.share.handler

import android.text.TextUtils
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.share.api.model.ChatList
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

object BatchCreateChatHelper {
    fun resolveChatIds(assumerId:String, users: List<ContactUser>, callback: WResult.Callback<List<BaseShareHandler.SelectChat>>) {
        val chatList = BaseShareHandler.getChatList(users)
        val userIds = BaseShareHandler.getUserIds(users)
        if (!TextUtils.isEmpty(userIds)) {
            val observable = WoaWebService.INSTANCE.getUserChat(assumerId, userIds)
            observable.subscribe(object : WResult.Callback<ChatList> {
                override fun onSuccess(result: ChatList) {
                    val selectChatList = arrayListOf<BaseShareHandler.SelectChat>()
                    // Local entries come first and server-resolved chats follow them, so the
                    // output keeps that order.
                    for (chatModel in chatList) {
                        selectChatList.add(BaseShareHandler.SelectChat(chatModel.userId.toString(), chatModel.name))
                    }
                    // A null or empty server chatList still counts as success and returns only the
                    // local entries.
                    if (result.chatList != null && result.chatList.isNotEmpty()) {
                        // Maps userId text to display name. A null name becomes an empty string,
                        // and a repeated userId keeps the last name.
                        val map = hashMapOf<String, String>()
                        val userList = BaseShareHandler.getUserList(users)
                        for (user in userList) {
                            map[user.userId.toString()] = user.name ?: ""
                        }
                        for (chatModel in result.chatList) {
                            // A returned chat whose userId has no entry in the map gets an empty
                            // name.
                            val chatModelName = map[chatModel.userId.toString()] ?: ""
                            selectChatList.add(BaseShareHandler.SelectChat(
                                    chatModel.chatId.toString(),
                                    chatModelName,
                                    chatModel.userId.toString()
                            ))
                        }
                    }
                    callback.onSuccess(selectChatList)
                }

                override fun onFailure(error: WCommonError) {
                    callback.onFailure(error)
                }
            })
        } else {
            // No request is made here, so the callback runs synchronously on the caller's thread.
            val selectChatList = ArrayList<BaseShareHandler.SelectChat>(chatList.size)
            for (chatModel in chatList) {
                selectChatList.add(BaseShareHandler.SelectChat(chatModel.userId.toString(), chatModel.name))
            }
            callback.onSuccess(selectChatList)
        }
    }
}
