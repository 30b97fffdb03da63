/*
 * Maps box types to list view types; unknown types give -1.
 */
package com.velberia.kim.kit.ui.chat.list.adapter

/**
 * 文件介绍：消息盒子类型，在此添加viewType
 */
object BoxTypes {

    /**
     * The map is mutable, so entries can be added at runtime.
     */
    val types = mutableMapOf<Int, Int>().apply {
        put(2, 2)
    }

    fun getViewType(type: Int): Int {
        return types[type] ?: -1
    }
}
