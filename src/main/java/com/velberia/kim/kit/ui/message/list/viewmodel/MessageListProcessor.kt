/*
 * Passes a copy of the messages to the media process service, if one is registered, then runs the
 * list through each KIMExpMessageList extension in turn.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList

object MessageListProcessor {

    fun processMessages(sourceMessages: List<KIMCoreMessage>): List<KIMCoreMessage> {
        var msgList = sourceMessages
        KIM.getService().getLinkUpService(KIMKitLinkupService.KIMMediaMessageProcessService::class.java)?.onProcessMessageMedia(KIMKitLinkupService.KSaveChatMediaParam(ArrayList(sourceMessages)))
        // Each extension gets the previous one's output; with none registered, the source list is
        // returned unchanged.
        for (ext in KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java)) {
            msgList = ext.processMessages(msgList)
        }
        return msgList
    }

}
