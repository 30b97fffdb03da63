package com.velberia.kim.core.repository

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositoryInsertChatPosRunnable(
    val repository: MsgRepository,
    val chatId: String,
    val uid: String,
    val pos: Long,
) : Runnable {
    override fun run() {
        // Captures the same fields as MsgRepositoryInsertChatPosDelayedRunnable but forwards to
        // runInsertChatPos.
        MsgRepository.runInsertChatPos(repository, chatId, uid, pos)
    }


}
