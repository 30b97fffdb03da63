package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.KMessageRepository

/**
 * Inserts the recalled message into the repository.
 */
internal suspend fun recallMessageSave(message: KIMCoreMessage) {
    // Runs in the caller's coroutine; no dispatcher switch happens here.
    KMessageRepository.instance.saveRecallMsg(message)
}
