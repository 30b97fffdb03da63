package com.velberia.kim.kit.extension.input

import android.content.Context
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMToolMoreItem
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * updateToolMoreItems takes and returns a mutable list, so it may edit the list in place or return
 * another one. defaultHandler is handed to click handling as a fallback.
 */
interface KInputExtService : KIMISdkLinkupService {

    /**
     * 更新item情况
     */
    fun updateToolMoreItems(
        items: List<KIMToolMoreItem>,
        chatMeta: KIMChatMeta
    ): List<KIMToolMoreItem>

    /**
     * 点击item
     * @param context        Activity
     * @param item           当前点击的item
     * @param chatMeta       聊天数据 - 群聊或单聊
     * @param defaultHandler 传入一个默认的方法
     */
    fun onClickedToolMoreItem(
        context: Context,
        item: KIMToolMoreItem,
        chatMeta: KIMChatMeta,
        defaultHandler: () -> Unit,
    ): Boolean

}
