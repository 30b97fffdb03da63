/*
 * Sorts chat list items by wrapping each in a ChatOrderItem, with its keys read once, then sorting
 * with the shared comparator and unwrapping.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

// pinOrder 非负的排在最前并按 pinOrder 升序；其余开启折叠置顶时只按更新时间倒序，否则置顶优先、再按更新时间倒序
private val comparator = Comparator<ChatOrderItem> { left, right ->
    if (left.pinOrder >= 0 && right.pinOrder >= 0) {
        return@Comparator left.pinOrder.compareTo(right.pinOrder)
    }
    if (left.pinOrder >= 0) return@Comparator -1
    if (right.pinOrder >= 0) return@Comparator 1
    // The setting is read on every comparison, not once per sort.
    if (KIMSetting.getInstance().chatFoldStickyEnabled) {
        return@Comparator right.updateTime.compareTo(left.updateTime)
    }
    if (left.isStick && !right.isStick) return@Comparator -1
    if (!left.isStick && right.isStick) return@Comparator 1
    return@Comparator right.updateTime.compareTo(left.updateTime)
}

/**
 * Returns a new list. sortedWith is stable, so items that compare equal keep their input order.
 * Example: pinOrders 2, -1, 0 sort as 0, 2, then -1.
 */
fun List<KChatListItem>.sortChatItems(): List<KChatListItem> {
    val mappedList = map { item ->
        ChatOrderItem(
            pinOrder = item.pinOrder(),
            isStick = item.isStick(),
            updateTime = item.updateTime(),
            source = item
        )
    }.sortedWith(comparator)
    return mappedList.map { it.source }
}
