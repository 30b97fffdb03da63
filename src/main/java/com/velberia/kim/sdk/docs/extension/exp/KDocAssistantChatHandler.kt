/*
 * Keeps a process-wide, in-memory set of chat ids that count as document-assistant chats. Ids
 * enter the set when checkChatMeta finds the docs app id in a chat's custom JSON, or when
 * updateDocAssistantChat reports a successful check. isDocAssistantChat only reads the set.
 * Nothing removes ids and nothing saves them, so the set starts empty in every process.
 */
package com.velberia.kim.sdk.docs.extension.exp

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.Collections

/** @Description 文档助手会话管理 */
class KDocAssistantChatHandler private constructor() {

    /**
     * The synchronized wrapper keeps single add and contains calls atomic with respect to each
     * other.
     */
    private val set: MutableSet<String> = Collections.synchronizedSet<String>(HashSet())

    companion object {
        const val APP_ID_DOCS = "drive"
        val instance: KDocAssistantChatHandler by lazy { KDocAssistantChatHandler() }
    }

    @Suppress("UNUSED")
    data class KChatCustomData(
        @SerializedName("custom_type") val customType: String,
        @SerializedName("appid") val appId: String
    )

    /**
     * For example, customData {"appid":"drive"} adds the chat's id. Empty or null customData,
     * another appid, or a null chatId leaves the set unchanged.
     */
    fun checkChatMeta(chatMeta: KIMCoreChatMeta?) {
        val customData = chatMeta?.customData
        if (!customData.isNullOrEmpty()) {
            val data = WJsonUtil.fromJson(customData, KChatCustomData::class.java)
            if (isDocAssistant(data?.appId)) {
                chatMeta.chatId?.let {
                    set.add(it)
                }
            }
        }
    }

    private fun isDocAssistant(appId: String?): Boolean {
        return APP_ID_DOCS == appId
    }

    /**
     * A false result is ignored rather than removing the id, so an earlier positive check is never
     * undone.
     */
    fun updateDocAssistantChat(chatId: String, result: Boolean) {
        if (result) {
            set.add(chatId)
        }
    }

    fun isDocAssistantChat(chatId: String): Boolean {
        return set.contains(chatId);
    }
}
