/*
 * Builds a message query from the view model's chat, the shared last-message time and the page
 * size, then loads the first page from the local cache.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import kotlin.jvm.internal.Ref

/**
 * 回到第一页时从缓存读取消息
 */
internal class BackFirstPageCachedResult(
    private val model: KMessageListViewModel,
    private val tmpLastMessageTime: Ref.LongRef
) {
    suspend operator fun invoke(): KMessageListViewModel.FirstPageResult {
        val messageQuery = MessageQuery(
            model.queryChat(), tmpLastMessageTime.element, model.pageSize()
        )
        return model.loadCachedFirstPage(messageQuery)
    }
}
