/*
 * Caches per-chat robot data as JSON strings in one preferences file. The data covers the robot
 * menu, robot chat info, AI chat info and the user's selected AI provider. Each kind uses its own
 * key prefix followed by the chat id, and every getter maps a missing or empty entry to null.
 * Separately, AI metadata is read once from a bundled asset on the disk IO thread and kept in
 * memory. getAIMetaInfo returns null until that load has stored a value.
 */
package com.velberia.kim.sdk.webapp.data

import com.velberia.kim.api.webapp.model.AIChatInfo
import com.velberia.kim.api.webapp.model.AIChatInfoLocal
import com.velberia.kim.api.webapp.model.AIChatInfoProviderItemRsp
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.sdk.webapp.api.model.RobotMenu
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog

object RobotChatCache {
    private const val TAG = "RobotChatCache"
    private const val SP_NAME = "RobotChatCache"
    private const val KEY_PRE_MENU = "Menu_"
    private const val KEY_PRE_CHAT_INFO = "ChatInfo_"
    private const val KEY_PRE_AI_CHAT_INFO = "AI_ChatInfo_"
    private const val KEY_PRE_AI_CHAT_USER_SELECT_PROVIDER = "AI_Chat_USER_SELECT_PROVIDER_"
    /**
     * In-memory AI metadata. It is written only by loadLocalAIMetaInfo on the disk IO thread and
     * read by getAIMetaInfo.
     */
    private var aiMetaInfo: AIChatInfoLocal? = null

    private const val AI_META_INFO_LOCAL_JSON_FILE_NAME = "ai_chatbot_meta.json"

    /**
     * 加载本地AI元数据
     */
    fun loadLocalAIMetaInfo() {
        // Runs on the disk IO executor, so the caller returns before the asset has been read.
        ThreadManager.getInstance().diskIO().execute {
            val content = WFileUtil.getAssetFileContent(AI_META_INFO_LOCAL_JSON_FILE_NAME)
            // Logs only whether the content is empty, never the content itself.
            WLog.log(TAG, "loadLocalAIMetaInfo content is null:${content.isNullOrEmpty()}")
            // A missing or empty asset leaves aiMetaInfo at its previous value, which is null the
            // first time.
            if (!content.isNullOrEmpty()) {
                aiMetaInfo = WJsonUtil.fromJson(content, AIChatInfoLocal::class.java)
            }
        }
    }

    fun getMenuCache(chatId: String): RobotMenu? {
        val key: String = getMenuCacheKey(chatId)
        // The default is an empty string, so an absent key and a stored empty string both lead to
        // null. For chat 42 the key is Menu_42.
        val json = WSharedPreferences.get(SP_NAME).getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return WJsonUtil.fromJson(json, RobotMenu::class.java)
    }

    fun cacheMenu(chatId: String, robotMenu: RobotMenu?) {
        // Writing under the same key replaces the previous menu for that chat.
        val json: String = WJsonUtil.toJson(robotMenu)
        val key: String = getMenuCacheKey(chatId)
        WSharedPreferences.get(SP_NAME).edit().putString(key, json).apply()
    }

    fun getChatInfoCache(chatId: String): RobotChatInfo? {
        val key: String = getChatInfoCacheKey(chatId)
        // Same read pattern as the menu getter, under the ChatInfo_ prefix.
        val json = WSharedPreferences.get(SP_NAME).getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return WJsonUtil.fromJson(json, RobotChatInfo::class.java)
    }

    fun cacheChatInfo(chatId: String, chatInfo: RobotChatInfo?) {
        val json: String = WJsonUtil.toJson(chatInfo)
        val key: String = getChatInfoCacheKey(chatId)
        WSharedPreferences.get(SP_NAME).edit().putString(key, json).apply()
    }

    fun getAIChatInfoCache(chatId: String): AIChatInfo? {
        // The AI_ChatInfo_ key is separate from the ChatInfo_ key, so one chat id can hold both
        // robot and AI chat info.
        val key: String = getAIChatInfoCacheKey(chatId)
        val json = WSharedPreferences.get(SP_NAME).getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return WJsonUtil.fromJson(json, AIChatInfo::class.java)
    }

    /**
     * cache ai-chat info.
     * @param chatId
     * @param chatInfo
     */
    fun cacheAIChatInfo(chatId: String, chatInfo: AIChatInfo?) {
        val json: String = WJsonUtil.toJson(chatInfo)
        // Overwrites any earlier AI chat info stored for this chat.
        val key = getAIChatInfoCacheKey(chatId)
        WSharedPreferences.get(SP_NAME).edit().putString(key, json).apply()
    }

    /**
     * get user selected ai provider from sp
     * @param chatId
     * @return
     */
    fun getUserSelectedAIProvider(chatId: String): AIChatInfoProviderItemRsp? {
        // Returns null when the user has not stored a provider choice for this chat.
        val key = getUserSelectedAIProviderCacheKey(chatId)
        val json = WSharedPreferences.get(SP_NAME).getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return WJsonUtil.fromJson(json, AIChatInfoProviderItemRsp::class.java)
    }

    /**
     * cache user selected ai provider
     * @param chatId
     * @param select
     */
    fun cacheUserSelectedAIProvider(chatId: String, select: AIChatInfoProviderItemRsp) {
        // Logs the chat id before the choice is stored.
        WLog.log(TAG, "cacheUserSelectedAIProvider rid:$chatId")
        val json: String = WJsonUtil.toJson(select)
        val key = getUserSelectedAIProviderCacheKey(chatId)
        WSharedPreferences.get(SP_NAME).edit().putString(key, json).apply()
    }

    /**
     * Each key is a distinct prefix plus the chat id, so the four kinds for one chat never share a
     * key. For chat 7 the keys are Menu_7, ChatInfo_7, AI_ChatInfo_7 and
     * AI_Chat_USER_SELECT_PROVIDER_7.
     */
    private fun getMenuCacheKey(chatId: String): String {
        return "$KEY_PRE_MENU$chatId"
    }

    private fun getChatInfoCacheKey(chatId: String): String {
        return "$KEY_PRE_CHAT_INFO$chatId"
    }

    private fun getAIChatInfoCacheKey(chatId: String): String {
        return "$KEY_PRE_AI_CHAT_INFO$chatId"
    }

    private fun getUserSelectedAIProviderCacheKey(chatId: String): String {
        return "$KEY_PRE_AI_CHAT_USER_SELECT_PROVIDER$chatId"
    }

    /**
     * Returns null if the asset load has not finished or never found content.
     */
    fun getAIMetaInfo(): AIChatInfoLocal? {
        return aiMetaInfo
    }
}
