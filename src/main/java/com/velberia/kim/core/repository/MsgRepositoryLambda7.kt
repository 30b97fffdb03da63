package com.velberia.kim.core.repository

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositoryLambda7(
    val repository: MsgRepository,
    val chatId: String,
    val uid: String,
    val pos: Long,
) : Runnable {
    override fun run() {
        // Captures the same fields as MsgRepositoryLambda3 but forwards to runLambda7.
        MsgRepository.runLambda7(repository, chatId, uid, pos)
    }


}
