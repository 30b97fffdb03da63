/*
 * Decides when the hide-text item is offered and creates its processor: only for non-local voice
 * messages whose transcript is shown, pressed with type "voice".
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isVoice

class KEHideVoiceTextMessageMenuFactory : KIMExpMessageMenuExtFactory() {

    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage
    ): Boolean {
        // Local messages return before getHandler runs, so no handler is created for their chat
        // here.
        if (message.isLocalMsg()) {
            return false
        }
        val showAudioText = VoiceToTextManager.getHandler(message.chatId)?.isAudioTextShow(message.msgId) ?: false
        // All three conditions must hold, so a hidden transcript or another press type drops the
        // item.
        return message.isVoice() && showAudioText && pressType == "voice"
    }

    override fun newExtProcessor(): KIMMessagePressExtProcessor = HideVoiceTextMessageProcessor()

}
