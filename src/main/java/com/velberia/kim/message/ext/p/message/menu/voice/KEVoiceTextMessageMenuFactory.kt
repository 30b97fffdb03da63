/*
 * Registers VoiceTextMenuProcessor for the "voice-text" press type, which is separate from the
 * "voice" type that the hide-text factory checks.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor

class KEVoiceTextMessageMenuFactory : KIMExpMessageMenuFactory() {
    override fun newProcessor(): KIMMessageMenuProcessor {
        return VoiceTextMenuProcessor()
    }

    override fun pressType(): String {
        return "voice-text"
    }
}
