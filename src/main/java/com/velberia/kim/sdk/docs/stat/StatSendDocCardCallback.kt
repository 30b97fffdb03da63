/*
 * Receives the result of a chat info lookup and calls statSendDoc with the chat's type as a
 * string, or with null when the lookup fails.
 */
package com.velberia.kim.sdk.docs.stat

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatInfo
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.statSendDoc

class StatSendDocCardCallback(
    private val chatId: String,
    private val sendSuccess: Boolean
) :
    IResultCallback<KIMCoreChatInfo> {

    override fun onSuccess(chatInfo: KIMCoreChatInfo?) {
        // A null chatInfo on success reports nothing at all, while onError still reports with a
        // null type.
        if (chatInfo == null) {
            return
        }
        statSendDoc(chatId, sendSuccess, chatInfo.type.toString())
    }

    override fun onError(errorCode: ErrorCode) {
        statSendDoc(chatId, sendSuccess, null)
    }

}
