/*
 * Declares a deprecated abstract Meat subclass whose open members are hooks for customizing the
 * chat list page. Every default is empty: null, an empty list, an empty body, or false for the
 * Boolean handlers. A subclass overrides only the hooks it needs. Menu configuration and menu
 * click handling have moved to KIMExpChatListPage.
 */
package com.velberia.kim.kit.extension.config

import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.norvavio.koa.StatusBarMode
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

@Deprecated("已废弃", ReplaceWith("KIMExpChatListPage"))
abstract class KIMExpPageChatList : Meat {

    @StatusBarMode
    open fun statusBarMode(): Int? {
        return null
    }

    /** 支持的聊天类型*/
    open fun supportChatTypes(): List<Int> {
        return emptyList()
    }

    @Deprecated(
        "已废弃，该方法已失效，请实现KIMExpChatListPage#updatePopupMenus方法",
        ReplaceWith("updatePopupMenus(menus: List<KIMMenuItem>)")
    )
    open fun configurePopupMenus(builder: MenuBuilder): MenuBuilder? {
        return null
    }

    /**
     * Receives the page's CommonTitleBar for changes and does nothing by default.
     */
    open fun configureTitleBar(titleBar: CommonTitleBar) {

    }

    /**
     * Receives the page's root view. The default leaves it unchanged.
     */
    open fun configureRootView(root: View) {

    }

    open fun onBackButtonPressed(): Boolean {
        return false
    }

    open fun onBoxItemClicked(box: KIMCoreBox): Boolean {
        return false
    }

    open fun onBoxItemLongClicked(box: KIMCoreBox): Boolean {
        return false
    }

    open fun onChatItemClicked(chat: KIMCoreChat): Boolean {
        return false
    }

    open fun onChatItemLongClicked(chat: KIMCoreChat): Boolean {
        return false
    }

    @Deprecated(
        "已废弃，该方法已失效，请实现KIMExpChatListPage#onClickedPopupMenuItem方法",
        ReplaceWith("onClickedPopupMenuItem(lifecycleOwner: LifecycleOwner?, item: KIMMenuItem, index: Int, defaultHandler: () -> Unit)")
    )
    open fun onMenuItemClicked(activity: FragmentActivity?, item: MenuItem?, ind: Int): Boolean {
        return false
    }

    /**
     * Receives the action chosen from a chat list item's menu together with the KChatListItem it
     * targets.
     */
    open fun onChatListMenuClickAction(
        action: KBaseChatListViewModel.Action,
        data: KChatListItem
    ): Boolean {
        return false
    }

    /**
     * Receives the action's id and the clicked view.
     */
    open fun onActionButtonClicked(actionId: Int, view: View): Boolean {
        return false
    }
}
