/*
 * Listener receiving quick-reply commands as KIMCoreCmdQuickReply objects.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply

interface OnMessageQuickReplyListener {
    fun onReceiveQuickReply(reply: KIMCoreCmdQuickReply)
}
