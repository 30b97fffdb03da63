/*
 * Handles the menu for a pressed voice transcript: copy, forward or hide that text. Each action
 * looks up the chat's VoiceToTextHandler by chatId and uses the msgId to read or hide the
 * transcript. Items it does not match fall through to the base processor.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import android.view.View
import androidx.fragment.app.findFragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.message.ext.p.message.KRouter
import com.velberia.kim.message.ext.p.message.stat.KStatVoiceUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WToastUtil

class VoiceTextMenuProcessor : KIMMessageMenuProcessor() {

    override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
        return mutableListOf(KIMCopyMenuItem, KIMForwardMenuItem, HideVoiceTextMenuItem)
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        when (menuItem) {
            is KIMCopyMenuItem -> {
                // A missing transcript becomes an empty string, so copy still runs, puts empty
                // text on the clipboard and shows the success toast.
                val text = VoiceToTextManager.getHandler(message.chatId)?.getAudioText(message.msgId) ?: ""
                AppUtil.copy2Clipboard("text", text)
                WToastUtil.show(R.string.kim_ui_copy_success)
                return true
            }
            is KIMForwardMenuItem -> {
                val text = VoiceToTextManager.getHandler(message.chatId)?.getAudioText(message.msgId) ?: ""
                // Empty text ends the click here as handled, with no tracking and no share screen.
                if (text.isEmpty()) {
                    return true
                }
                // Only non-empty text is tracked, just before KRouter.share opens sharing from the
                // view's context.
                KStatVoiceUtil.trackingAction("forwardvoicetotext")
                KRouter.share(view.context, ShareTextModel(text))
                return true
            }
            is HideVoiceTextMenuItem -> {
                // Same lookup as in HideVoiceTextMessageProcessor: without an enclosing
                // BaseFragment the hide is skipped but the click is still handled.
                val fragment = try {
                    view.findFragment<BaseFragment>()
                } catch (e: Exception) {
                    null
                }
                if (fragment != null) {
                    VoiceToTextManager.getHandler(message.chatId)?.handleMsgMenuClickHideVoiceText(
                        fragment, message.msgId)
                }
                return true
            }
        }
        // Reached only for items other than the three matched above.
        return super.onMenuItemClick(menuItem, message, view, extData)
    }

}
