/*
 * Decides whether a message shows quick reply by OR-ing the answers of every KIMExpMessageList
 * returned by getMeatsOnBone.
 */
package com.velberia.kim.message.ext.p.message.menu.util

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList

object QuickReplyUtil {

    fun isShowQuickReply(message: KIMCoreMessage): Boolean {
        var support = false
        KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).forEach {
            // The eager `or` still queries each provider after one returns true; with no providers
            // the result stays false.
            support = support or it.isShowQuickReply(message)
        }
        return support
    }
}
