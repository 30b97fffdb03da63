package com.velberia.kim.core.repository

import android.util.Pair
import com.velberia.kim.core.service.model.Messages

// Runnable that forwards its captured arguments to the lambda body in MsgRepository.
class MsgRepositoryLambda5(
    val repository: MsgRepository,
    val chatId: String,
    val uid: String,
val pos:String,
val messages: Messages,
val pair:Pair<*,*>,
) : Runnable {
    override fun run() {
        // Here pos is a String, unlike the Long in MsgRepositoryLambda3 and MsgRepositoryLambda7,
        // and pair is forwarded with no type arguments.
        MsgRepository.runLambda5(repository, chatId, uid, pos, messages, pair)
    }


}
