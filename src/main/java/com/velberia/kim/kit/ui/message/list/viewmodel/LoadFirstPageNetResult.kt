/*
 * Wraps chatId, the time held in the ref and pageSize into a query for loadNetFirstPage.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import kotlin.jvm.internal.Ref

internal suspend fun KMessageListViewModel.loadFirstPageNetResult(tmpLastMessageTime: Ref.LongRef) =
    loadNetFirstPage(
        MessageQuery(chatId, tmpLastMessageTime.element, pageSize)
    )
