/*
 * Lets list items define their own identity, content equality and partial-refresh payload for
 * diffing.
 */
package com.velberia.kim.sdk.collect.bookmark.model

interface DiffUtilItem {
    /**
     * 判断两个item是不是同一个
     */
    fun areItemsTheSame(other: Any): Boolean {
        return this == other
    }

    /**
     * 判断两个item的内容是否一样
     */
    fun areContentsTheSame(other: Any): Boolean

    /**
     * 获取两个item不同的部分用于做局部刷新
     */
    fun getChangePayload(item: Any): Any? {
        return null
    }
}
