/*
 * Sends a core message after tagging it with the AI model the user selected for its chat, when
 * there is one. The web-app service is looked up from the kit on every call. If that service or
 * its selection is missing, the message goes out with its attributes untouched. Either way the
 * message and the possibly null callback are handed to the send delegate.
 */
package com.velberia.kim.message.ext.p.input.send.helper

import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.api.webapp.model.KIMAIModel
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.norvavio.woa.lib.wlog.WLog

internal object KIMCoreLogicDelegate {

    private const val TAG = "KIMCoreLogicDelegate"

    private const val EXT_ATTR_KEY_PROVIDER = "providers"

    fun sendMessage(message: KIMCoreMessage, callback: ISendMessageCallback?) {
        val linkupService = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
        var userSelectedAIModel: KIMAIModel? = null
        if (linkupService != null) {
            userSelectedAIModel = linkupService.userSelectedAIModel(message.chatId)
        }

        userSelectedAIModel?.let {
            // A new map is assigned, holding only the provider entry with the model name.
            message.extAttrs = hashMapOf(
                EXT_ATTR_KEY_PROVIDER to it.name
            )
            WLog.log(TAG, "sendMessage cid:${message.chatId} userSelectedAIModel:${it}")
        }

        KIMCoreMsgSendDelegate.sendMessage(message, callback)
    }

}
