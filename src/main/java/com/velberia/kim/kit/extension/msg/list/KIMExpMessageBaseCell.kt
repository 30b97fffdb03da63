/*
 * Base cell for message list items that lets subclasses turn forwarding features off per item.
 * Merge forwarding follows single forwarding unless it is overridden. Single forwarding and
 * multi-select mode are both allowed by default, so a subclass that overrides only supportForward
 * also changes merge forwarding.
 */
package com.velberia.kim.kit.extension.msg.list

import com.velberia.kim.kit.extension.KIMExpBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

abstract class KIMExpMessageBaseCell<IV : KIMExpMessageBaseItemView<D>, D : KIMExpMessageListItem> :
    KIMExpBaseCell<IV, D>() {
    /**
     * 是否支持合并转发
     */
    open fun supportMergeForward(item: KIMExpMessageListItem): Boolean = supportForward(item)

    /**
     * 是否支持单独转发
     */
    open fun supportForward(item: KIMExpMessageListItem): Boolean = true

    /**
     * 是否支持多选转发、删除、收藏
     */
    open fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean = true

}
