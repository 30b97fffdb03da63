/*
 * Builds the same query as the network first-page load and passes it to loadNetFirstPage.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import kotlin.jvm.internal.Ref

internal suspend fun KMessageListViewModel.loadOlderMessageNetResult(tmpLastMessageTime: Ref.LongRef) =
    loadNetFirstPage(
        MessageQuery(chatId, tmpLastMessageTime.element, pageSize)
    )
