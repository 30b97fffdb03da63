/*
 * Offers the voice-to-text item for non-local voice messages when the feature flag is on and the
 * transcript is not yet shown, and creates VoiceToTextMessageProcessor to handle the click.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.KIMAudioMessageConfig
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isVoice

class KEVoiceToTextMessageMenuFactory : KIMExpMessageMenuExtFactory() {

    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage
    ): Boolean {
        if (message.isLocalMsg()) {
            return false
        }
        // The flag is checked before getHandler, so no handler is created while the feature is
        // off.
        if (!KIMAudioMessageConfig.ENABLE_FUNCTION_VOICE_TO_TEXT) {
            return false
        }
        val showAudioText = VoiceToTextManager.getHandler(message.chatId)?.isAudioTextShow(message.msgId) ?: false
        // pressType is not checked here, unlike in the hide-text factory; for a given message only
        // one of the two items qualifies, since one needs showAudioText true and the other false.
        return message.isVoice() && !showAudioText
    }

    override fun newExtProcessor(): KIMMessagePressExtProcessor = VoiceToTextMessageProcessor()

}
