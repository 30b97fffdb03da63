/*
 * Declares chat management: creating one-to-one or group chats and reading a chat's members. Every
 * call reports asynchronously through Callback. Most calls come in pairs, one taking an explicit
 * asUid and one without.
 */
package com.velberia.kim.kit.contacts.service

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMSdkChatManagerService : KIMISdkLinkupService {

    /**
     * 聊天成员的信息
     */
    class ChatMemberInfo(
        val assumerId: String,
        val thirdUid: String,
        val name: String,
        val markName: String,
        val groupName: String,
        val avatar: String
    )

    fun createChat(thirdUid: String, callback: Callback<Long>)
    fun createChat(asUid: String, thirdUid: String, callback: Callback<Long>)
    fun createGroupChat(chatName: String?, thirdUids: Array<String>, callback: Callback<Long>)
    fun createGroupChat(asUid: String, chatName: String?, thirdUids: Array<String>, callback: Callback<Long>)

    /**
     * The deprecated variants return only an Array of Strings per member, while getChatMemberInfo
     * returns full ChatMemberInfo records.
     */
    @Deprecated("use getChatMemberInfo")
    fun getChatMember(chatId: String, callback: Callback<Array<String>>)

    @Deprecated("use getChatMemberInfo")
    fun getChatMember(asUid: String, chatId: String, callback: Callback<Array<String>>)

    /**
     * offset and limit page through the members. The overloads without them take no paging
     * arguments.
     */
    fun getChatMemberInfo(asUid: String, chatId: String, offset: Int, limit: Int, callback: Callback<List<ChatMemberInfo>>)
    fun getChatMemberInfo(asUid: String, chatId: String, callback: Callback<List<ChatMemberInfo>>)
    fun getChatMemberInfo(chatId: String, offset: Int, limit: Int, callback: Callback<List<ChatMemberInfo>>)
    fun getChatMemberInfo(chatId: String, callback: Callback<List<ChatMemberInfo>>)

    /**
     * Failures arrive as a non-null String message. Success delivers the typed result.
     */
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onError(msg: String)
    }
}
