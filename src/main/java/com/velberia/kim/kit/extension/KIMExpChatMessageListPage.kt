/*
 * Provides extension hooks for the chat message page. Click hooks run the supplied defaultHandler
 * unless overridden, and list hooks return the items they receive. configTitleBar does nothing by
 * default.
 */
package com.velberia.kim.kit.extension

import android.content.Context
import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.extension.model.KIMToolMoreItem
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * 消息页面
 */
abstract class KIMExpChatMessageListPage : Meat {

    open fun configTitleBar(titleBar: CommonTitleBar, chatId: String) {

    }

    /**
     * An override may skip, wrap or replace defaultHandler; not calling it suppresses the default
     * action for the more button.
     */
    open fun onClickedMoreButton(
        button: View,
        chatMeta: KIMChatMeta,
        defaultHandler: () -> Unit
    ) = defaultHandler()

    /**
     * 更新消息列表工具栏项目。
     */
    open fun updateToolMoreItems(
        items: List<KIMToolMoreItem>,
        chatMeta: KIMChatMeta
    ): List<KIMToolMoreItem> = items

    open fun onClickedToolMoreItem(
        context: Context,
        item: KIMToolMoreItem,
        chatMeta: KIMChatMeta,
        defaultHandler: () -> Unit
    ) = defaultHandler()

    /**
     * The clicked userId is passed along with the message it came from, so an override can act on
     * either.
     */
    open fun onClickedUser(
        context: Context,
        userId: String,
        chatMessage: KIMCoreMessage,
        defaultHandler: () -> Unit
    ) = defaultHandler()

    /**
     * Returns the given menu items unchanged by default. An override can filter or extend them
     * using the message and chat meta.
     */
    open fun updateMessageMenuItems(
        items: List<KIMMessageMenuItem>,
        chatMessage: KIMCoreMessage,
        chatMeta: KIMChatMeta
    ): List<KIMMessageMenuItem> = items

    open fun onClickedMessageMenuItem(
        context: Context,
        item: KIMMessageMenuItem,
        chatMessage: KIMCoreMessage,
        defaultHandler: () -> Unit
    ) = defaultHandler()
}
