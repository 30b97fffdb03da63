/*
 * Supplies the hide-text item for pressed voice messages and, on click, asks the chat's
 * VoiceToTextHandler to hide that message's transcript, passing the BaseFragment that encloses the
 * clicked view.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import android.view.View
import androidx.fragment.app.findFragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.koa.BaseFragment

class HideVoiceTextMessageProcessor : KIMMessagePressExtProcessor() {

    override fun extMenuItems(): List<KIMMessageMenuItem> {
        return listOf(HideVoiceTextMenuItem)
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        // findFragment throws when the view sits in no fragment; the exception becomes null, so
        // the click then does nothing.
        val fragment = try {
            view.findFragment<BaseFragment>()
        } catch (e: Exception) {
            null
        }
        if (fragment != null) {
            VoiceToTextManager.getHandler(message.chatId)?.handleMsgMenuClickHideVoiceText(fragment, message.msgId)
        }
        // The click counts as handled even when no fragment was found.
        return true
    }

}
