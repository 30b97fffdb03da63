package com.velberia.kim.kit.extension.chat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.kit.extension.model.KIMMenuItem
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * A module's part in the chat list page: the chat types it brings, its own rows, title bar, hints above the list
 * and entries of the "+" menu. Every default adds nothing.
 */
abstract class KIMExpChatList : Meat {

    /** 支持的会话类型 */
    open fun supportChatTypes(): List<Int> = emptyList()

    /** The loader of the module's own rows, or null. */
    open fun extChatLoader(): KExtChatItemLoader? = null

    open fun configureTitleBar(titleBar: CommonTitleBar) {}

    open fun updateTitleBar(titleBar: CommonTitleBar) {}

    /**
     * A hint that shows alone above the list (an ExclusiveHintMatcher view), or null.
     */
    open fun createTopExclusiveHintView(context: Context, parent: ViewGroup): View? = null

    /** Adds hints that show together with others above the list. */
    open fun addTopNonExclusiveHintView(context: Context, container: LinearLayout) {}

    /** Entries for the "+" menu; params holds the assumerId. */
    open fun createPopupMenus(params: Bundle): List<KIMMenuItem> = emptyList()

    open fun changeToSmallSize() {}

    open fun onResume() {}

    open fun onDestroy() {}
}
