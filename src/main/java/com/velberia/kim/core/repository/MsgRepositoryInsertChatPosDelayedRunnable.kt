package com.velberia.kim.core.repository

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositoryInsertChatPosDelayedRunnable(
    val repository: MsgRepository,
    val chatId: String,
    val uid: String,
    val pos: Long,
) : Runnable {
    override fun run() {
        // Arguments are passed through in the same order that runInsertChatPosDelayed declares them.
        MsgRepository.runInsertChatPosDelayed(repository, chatId, uid, pos)
    }


}
