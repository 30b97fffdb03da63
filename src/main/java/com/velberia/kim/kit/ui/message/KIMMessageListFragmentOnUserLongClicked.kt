/*
 * Inserts an @-mention of a long-clicked user into the message input, then focuses the input and
 * switches its panel type.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.api.customService
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun KIMMessageListFragment.onUserLongClicked(message: KIMCoreMessage, userId: String) {
    val service = message.customService()
    // Custom-service messages use the service name. Otherwise the group member is fetched on the
    // disk dispatcher, which keeps the blocking call off the caller's thread.
    val userName = if (service != null) {
        service.name ?: ""
    } else {
        withContext(diskDispatcher) {
            KIMGroupMemberManager.getInstance().blockingGetGroupMember(chatId, userId)
        }.atName()
    }

    // A custom-service mention passes "-1" in place of the user id. A null name becomes an empty
    // string.
    KAtSomeoneProcessor.processAtSomeone(
        messageListScreen.inputPanel?.editText,
        userName ?: "", if (service != null) "-1" else userId, false, false, false)

    // 展开键盘
    delay(200)
    // Both calls run after the 200 ms pause and are skipped when the input panel is null.
    messageListScreen.inputPanel?.editText?.requestFocus()
    messageListScreen.inputPanel?.setInputPanelType(3)
}
