/*
 * Restricts a message list extension to markdown messages, matching exactly when
 * MessageUtil.isMarkdown returns true.
 */
package com.velberia.kim.message.ext.p.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.message.ext.util.MessageUtil

class KMarkdownMessageFilter: KIMExpMessageList() {


    override fun filter(message: KIMCoreMessage): Boolean = MessageUtil.isMarkdown(message)
}
