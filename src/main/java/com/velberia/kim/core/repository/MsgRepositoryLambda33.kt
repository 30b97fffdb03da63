package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatEntity

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositoryLambda33(
    val chatEntity: ChatEntity,
    val repository: MsgRepository,
    val ids: LongArray,
    val chatId: String,
    val uid: String,
    val token: String
) : Runnable {
    override fun run() {
        // Argument order must match runLambda33's parameters, with chatEntity first, unlike the
        // other forwarding Runnables.
        MsgRepository.runLambda33(chatEntity, repository, ids, chatId, uid, token)
    }


}
