package com.velberia.kim.core.repository

import android.util.Pair
import com.velberia.kim.core.service.model.Messages

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositorySaveMessagesToDbRunnable(
    val repository: MsgRepository,
    val chatId: String,
    val uid: String,
val pos:String,
val messages: Messages,
val pair:Pair<*,*>,
) : Runnable {
    override fun run() {
        // Here pos is a String, unlike the Long in MsgRepositoryInsertChatPosDelayedRunnable and
        // MsgRepositoryInsertChatPosRunnable, and pair is forwarded with no type arguments.
        MsgRepository.runSaveMessagesToDb(repository, chatId, uid, pos, messages, pair)
    }


}
