/*
 * Passes the message to MessageCreator.transformCustomMessage and uses nothing from the view
 * model.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage

internal suspend fun KMessageListViewModel.transformNewMessage(newMessage: KIMCoreMessage) {
    MessageCreator.transformCustomMessage(newMessage)
}
