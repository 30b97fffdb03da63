/*
 * Supplies a message-list loader delegate only for document-assistant chats.
 * getKMessageListLoaderDelegate first checks the chat with isDocAssistant, then takes the view
 * model, view and title bar from the fragment interface and wraps them, along with the fragment,
 * in a DocAssistantWrapper. Every other chat gets null.
 */
package com.velberia.kim.sdk.docs

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegate
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegateService
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewModelInter
import com.velberia.kim.sdk.docs.extension.exp.KDocAssistantChatHandler
import com.velberia.kim.sdk.docs.extension.message.DocAssistantWrapper
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * @description 文档小助手会话
 *
 */
class DocAssistantMessageListLoaderServiceImpl : KMessageListLoaderDelegateService {

    override fun getKMessageListLoaderDelegate(
        fragment: Fragment,
        chatInfo: KIMCoreChat,
        messageKMessageListFragmentInter: KMessageListFragmentInter
    ): KMessageListLoaderDelegate? {
        if (isDocAssistant(chatInfo)) {
            val viewModel: KMessageListViewModelInter = messageKMessageListFragmentInter.getKMessageListViewModelInter()
            val viewInter: KMessageListViewInter = messageKMessageListFragmentInter.getKMessageListViewInter()
            val titleBar: CommonTitleBar = messageKMessageListFragmentInter.getCommonTitleBar()
            return DocAssistantWrapper(
                fragment,
                messageKMessageListFragmentInter,
                viewModel,
                viewInter,
                titleBar
            )
        }
        return null
    }

    fun isDocAssistant(chatInfo: KIMCoreChat): Boolean {
        val chatType = chatInfo.chatType
        // chatCustomData is parsed as JSON; if the parse yields null or has no appId, appId
        // becomes empty and the check fails. Example: chatType 3 with {"appId":"drive"} matches,
        // while chatType 3 with {"appId":"other"} does not.
        val gson = WJsonUtil.fromJson(
            chatInfo.chatCustomData,
            KDocAssistantChatHandler.KChatCustomData::class.java
        )
        val appId = gson?.appId ?: ""
        // chat type 3 is an app chat
        return chatType == 3 && TextUtils.equals(appId, DOC_APP_ID)
    }

    companion object {

        /**
         * TextUtils.equals compares the parsed appId against this value, case-sensitively.
         */
        private const val DOC_APP_ID = "drive"
    }
}
