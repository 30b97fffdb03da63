/*
 * Supplies the voice-to-text item and, on click, passes the whole message together with its
 * enclosing BaseFragment to the chat's VoiceToTextHandler to convert it.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import android.view.View
import androidx.fragment.app.findFragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.koa.BaseFragment

class VoiceToTextMessageProcessor : KIMMessagePressExtProcessor() {

    override fun extMenuItems(): List<KIMMessageMenuItem> {
        return listOf(VoiceToTextMenuItem)
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        // findFragment throws for a view outside any fragment; the null result skips the
        // conversion.
        val fragment = try {
            view.findFragment<BaseFragment>()
        } catch (e: Exception) {
            null
        }
        if (fragment != null) {
            VoiceToTextManager.getHandler(message.chatId)?.handleMsgMenuClickVoiceToText(fragment, message)
        }
        // Returns true whether or not a fragment was found.
        return true
    }

}
