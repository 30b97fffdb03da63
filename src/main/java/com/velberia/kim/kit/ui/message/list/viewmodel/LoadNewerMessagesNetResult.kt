/*
 * Asks loadNewerPage for pageSize messages of chatId, starting from latestMessageTime.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

internal suspend fun KMessageListViewModel.loadNewerMessagesNetResult() =
    loadNewerPage(
        MessageQuery(chatId, latestMessageTime, pageSize)
    )
