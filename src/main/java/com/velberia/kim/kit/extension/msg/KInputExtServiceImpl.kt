/*
 * Forwards tool-more item updates and clicks to the first registered KIMExpChatMessageListPage,
 * which is looked up once on first use.
 */
package com.velberia.kim.kit.extension.msg

import android.content.Context
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.KIMExpChatMessageListPage
import com.velberia.kim.kit.extension.input.KInputExtService
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMToolMoreItem

class KInputExtServiceImpl : KInputExtService {
    /**
     * Lazy, so the lookup happens on first access and its result, including null, is kept for all
     * later calls.
     */
    private val messageService by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatMessageListPage::class.java).firstOrNull()
    }

    override fun updateToolMoreItems(
        items: List<KIMToolMoreItem>,
        chatMeta: KIMChatMeta
    ): List<KIMToolMoreItem> {
        var out: List<KIMToolMoreItem> = items

        // A null result from the page leaves the original items in place.
        messageService?.updateToolMoreItems(items, chatMeta)?.also {
            out = it
        }

        return out
    }

    override fun onClickedToolMoreItem(
        context: Context,
        item: KIMToolMoreItem,
        chatMeta: KIMChatMeta,
        defaultHandler: () -> Unit
    ): Boolean {
        // Returns false when no page exists; otherwise the page handles the click and true is
        // returned whatever the page does.
        messageService ?: return false

        messageService?.onClickedToolMoreItem(context, item, chatMeta, defaultHandler)

        return true
    }
}
