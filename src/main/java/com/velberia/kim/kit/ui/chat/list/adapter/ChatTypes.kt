/*
 * Maps chat types to list view types, returning -1 for unknown types.
 */
package com.velberia.kim.kit.ui.chat.list.adapter

/**
 * 文件介绍：会话类型和布局类型的关系映射添加工具类
 */
object ChatTypes {

    const val CHAT_TYPE_SEATS = -100

    // chat type -> view type
    var types = mutableMapOf<Int, Int>().apply {
        put(1, 1)
        // Chat types 1 and 2 share view type 1.
        put(2, 1)
        put(3, 3)
        put(4, 4)
        // CHAT_TYPE_SEATS maps to itself as its view type.
        put(CHAT_TYPE_SEATS, CHAT_TYPE_SEATS)
    }

    fun getViewType(type: Int): Int {
        return types[type] ?: -1
    }
}
