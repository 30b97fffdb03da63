/*
 * Describes one action offered while messages are multi-selected. It holds resource ids for
 * display, checks for whether the action is supported, a priority for ordering, and a click
 * callback that receives the selected items and the chat. isSupportByChatInfo defaults to true.
 */
package com.velberia.kim.kit.extension.msg

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem

interface KIMExpMultiSelectFun {
    /**
     * 图标资源id
     */
    fun image(): Int

    /**
     * 标题资源id
     */
    fun title(): Int

    /**
     * 是否需要支持
     */
    fun isSupport(): Boolean

    /**
     * 映射chatInfo是否需要支持
     */
    fun isSupportByChatInfo(chatInfo: KIMCoreChat): Boolean = true

    /**
     * 被点击时会调用
     */
    fun onClicked(
        hostFragment: Fragment,
        selectedCoreMessageList: List<KIMExpBaseMessageItem<*>>,
        chatInfo: KIMCoreChat
    )

    /**
     * 排序优先级
     */
    fun priority(): Int
}
