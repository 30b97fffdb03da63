/*
 * Decides whether a message's long-press menu shows the urgent entry and, when it is tapped, asks
 * the urgent-message linkup service to open its detail page. The four-argument isSupport runs
 * isSupportInner, which stores the chat type on the factory as a side effect. newExtProcessor
 * copies that stored value into each new processor, so isSupport must run first or the processor's
 * click does nothing.
 */
package com.velberia.kim.sdk.urgentmessage.msg.menu

import android.app.Activity
import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpSupportUrgentMsg
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.norvavio.woa.lib.wui.ext.findActivity

class KEMessagePressExtUrgentFactory : KIMExpMessageMenuExtFactory() {

    /**
     * Null until isSupportInner runs; it then holds the chat type from the latest check.
     */
    private var mChatType: Int? = null

    class KMessagePressUrgentExtProcessor(private val mChatType: Int?) : KIMMessagePressExtProcessor() {

        override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
            return mutableListOf(UrgentMenuItem)
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            // With no chat type, no service or no hosting Activity nothing opens, yet the click is
            // still reported as handled.
            this.mChatType?.let { chatType ->
                val getLinkupService =
                    KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java) ?: return true
                getLinkupService.createUrgentDetailPageAndCheckValid(
                    view.findActivity() as Activity? ?: return true,
                    message.assumeId,
                    message.chatId.toLongOrNull(),
                    chatType,
                    message.senderUid,
                    message.msgId
                )
            }
            return true
        }

    }

    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return KMessagePressUrgentExtProcessor(mChatType)
    }

    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        // Always false, so only the four-argument overload can enable the entry.
        return false
    }

    private fun isSupportInner(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        if (message.isLocalMsg()) return false
        if (pressType == "text-selection") {
            return false
        }
        // 存储chatType
        this.mChatType = chatType
        val supportUrgentMenu = KIM.getService().getMeatsOnBone(KIMExpSupportUrgentMsg::class.java)
            .any { it.isSupportUrgentMenu(message) }
        // Only the user's own messages qualify: text, rich text, references, or messages that any
        // registered KIMExpSupportUrgentMsg accepts. Local messages and text-selection presses
        // were already excluded above.
        return (message.isText() ||
                message.isRichText()
                || message.isRefMessage()
                || supportUrgentMenu) &&
                message.isMine()

    }

    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage, extData: Any?): Boolean {
        var support = isSupportInner(pressType, chatType, message)
        // When extData is MenuExtData, chat bots, AI assistants and chats silenced by user or
        // group hide the entry; a missing silent setting counts as not silenced.
        if (support && extData is MenuExtData) {
            val isSilentByGroup = extData.msgSilentSetting?.isSilentByGroup ?: false
            val isSilentByUser = extData.msgSilentSetting?.isSilentByUser ?: false
            support = support &&
                    !extData.isChatBot && !extData.isAIAssistant &&
                    !isSilentByUser &&
                    !isSilentByGroup
        }
        return support
    }
}
