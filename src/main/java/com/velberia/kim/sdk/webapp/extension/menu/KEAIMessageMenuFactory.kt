package com.velberia.kim.sdk.webapp.extension.menu

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.utils.PrivateUtil

class KEAIMessageMenuFactory : KIMExpMessageMenuExtFactory() {

    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return TipOffAIMessageProcessor()
    }

    /**
     * Shown only for messages whose streaming field is set, and only when PrivateUtil.isPublic
     * holds. Press and chat type are ignored.
     */
    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        return message.streaming != null && PrivateUtil.isPublic
    }
}
