/*
 * Provides extension hooks for the chat list page whose defaults leave behavior unchanged. Title
 * bar hooks do nothing, view hooks return null, and click hooks invoke the supplied
 * defaultHandler. Menu hooks return the given list as is.
 */
package com.velberia.kim.kit.extension

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.extension.model.KIMMenuItem
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * 消息列表页面
 */
abstract class KIMExpChatListPage : Meat {

    open fun configTitleBar(titleBar: CommonTitleBar) {}

    open fun updateTitleBar(titleBar: CommonTitleBar) {}

    open fun chatListHeaderView(context: Context, parent: ViewGroup): View? = null

    open fun customTopView(context: Context, parent: ViewGroup): View? = null

    /**
     * An override that never calls defaultHandler replaces the default click behavior instead of
     * adding to it.
     */
    open fun onClickedChatItem(
        context: Context,
        item: KIMChatItem,
        defaultHandler: () -> Unit
    ) = defaultHandler()

    open fun onLongClickedChatItem(
        context: Context,
        item: KIMChatItem,
        defaultHandler: () -> Unit
    ) = defaultHandler()

    open fun onClickedAddButton(button: View, defaultHandler: () -> Unit) = defaultHandler()

    open fun onClickedSearchButton(button: View, defaultHandler: () -> Unit) = defaultHandler()

    /**
     * A call with only context and menus resolves to this overload, since Kotlin prefers the
     * candidate that needs no default arguments.
     */
    open fun updatePopupMenus(context: Context, menus: List<KIMMenuItem>): List<KIMMenuItem> =
        menus

    open fun onClickedPopupMenuItem(
        context: Context,
        item: KIMMenuItem,
        position: Int,
        defaultHandler: () -> Unit
    ) = defaultHandler()

    /**
     * Overriding only this overload leaves two-argument calls unaffected, because those resolve to
     * the overload above.
     */
    open fun updatePopupMenus(
        context: Context,
        menus: List<KIMMenuItem>,
        args: Bundle? = null
    ): List<KIMMenuItem> = menus

}
