/*
 * Decides which loader delegate a message list gets. Only chats of type 3 qualify, and even then
 * not when they are the document assistant, an AI assistant or a chat bot. Qualifying chats get a
 * MsgCardMsgAssistWrapper built from the fragment's list view, view model and title bar
 * interfaces; every other chat gets null. isDocAssistant parses the chat's custom data JSON and
 * compares its app id with "drive".
 */
package com.velberia.kim.message.ext.p.message

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.bizData
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegate
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegateService
import com.velberia.kim.message.ext.p.message.extension.assistant.MsgCardMsgAssistWrapper
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

class KExtMessageListLoaderServiceImpl : KMessageListLoaderDelegateService {

    override fun getKMessageListLoaderDelegate(
        fragment: Fragment, chatInfo: KIMCoreChat, messageKMessageListFragmentInter: KMessageListFragmentInter
    ): KMessageListLoaderDelegate? {
        // The cheap local document-assistant check runs before the AI-assistant query through the
        // LinkUp service.
        if (chatInfo.chatType == 3 && !isDocAssistant(chatInfo)) {
            val isAiAssistant = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
                ?.chatIsAIAssistant(chatInfo.chatId)
            // If that service is unavailable, the result is null and the chat is treated as not an
            // AI assistant.
            if (isAiAssistant == true) {
                WLog.log(TAG, "getKMessageListLoaderDelegate isAIAssistant return")
                return null
            }
            // Missing biz data likewise counts as not a chat bot.
            val isChatBot = chatInfo.bizData()?.isChatBot
            if (isChatBot == true) {
                WLog.log(TAG, "getKMessageListLoaderDelegate isChatBot return")
                return null
            }
            val messageListViewModelInter = messageKMessageListFragmentInter.getKMessageListViewModelInter()
            val messageListViewInter = messageKMessageListFragmentInter.getKMessageListViewInter()
            val commonTitleBar = messageKMessageListFragmentInter.getCommonTitleBar()
            return MsgCardMsgAssistWrapper(
                fragment, messageKMessageListFragmentInter, messageListViewInter, messageListViewModelInter, commonTitleBar
            )
        }
        return null
    }

    fun isDocAssistant(chatInfo: KIMCoreChat): Boolean {
        val chatType = chatInfo.chatType
        val chatCustomData = chatInfo.chatCustomData
        val customDataResp = WJsonUtil.fromJson(chatCustomData, KChatCustomDataResp::class.java)
        // A null parse result or a null appId becomes an empty id, which never matches "drive", so
        // such chats are not document assistants.
        val appId = customDataResp?.appId ?: ""
        // Because the method is public and may be called on its own, the chat type is checked here
        // as well as by the caller.
        return chatType == 3 && TextUtils.equals(appId, DOC_APP_ID)
    }

    companion object {
        private const val DOC_APP_ID = "drive"

        private const val TAG = "KExtMessageListLoaderServiceImpl"
    }
}
