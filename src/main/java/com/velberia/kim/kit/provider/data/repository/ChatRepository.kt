package com.velberia.kim.kit.provider.data.repository

import com.velberia.kim.kit.api.IResultCallback
import com.velberia.kim.kit.provider.api.WoaService
import com.velberia.kim.kit.provider.api.chat.ChatInfos
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Chat infos from the server (WoaService), asked for on behalf of an assumed identity.
 */
class ChatRepository private constructor() {

    /**
     * chatIds is the comma-joined id list; the assumer id goes in the virtual identity header.
     * Errors reach the callback as the server's result code.
     */
    fun getChatInfo(assumerId: String, chatIds: String, callback: IResultCallback<ChatInfos>) {
        WoaService.INSTANCE.getChatsInfo(assumerId, chatIds).subscribe(object : WResult.Callback<ChatInfos> {
            override fun onSuccess(result: ChatInfos) {
                callback.onSuccess(result)
            }

            override fun onFailure(error: WCommonError) {
                callback.onError(error.result)
            }
        })
    }

    companion object {
        private val sInstance by lazy { ChatRepository() }

        @JvmStatic
        fun getInstance(): ChatRepository = sInstance
    }
}
