package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatEntity

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositoryReadLocalMsgRunnable(
    val chatEntity: ChatEntity,
    val repository: MsgRepository,
    val ids: LongArray,
    val chatId: String,
    val uid: String,
    val token: String
) : Runnable {
    override fun run() {
        // Argument order must match runReadLocalMsg's parameters, with chatEntity first, unlike the
        // other forwarding Runnables.
        MsgRepository.runReadLocalMsg(chatEntity, repository, ids, chatId, uid, token)
    }


}
