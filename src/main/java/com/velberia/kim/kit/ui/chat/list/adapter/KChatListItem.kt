/*
 * Base for every chat list row, adding a lazily created concurrent extras map and hooks for sticky
 * state, pin order and update time.
 */
package com.velberia.kim.kit.ui.chat.list.adapter

import com.velberia.kim.kit.extension.chat.KIMExpChatListData
import java.util.concurrent.ConcurrentHashMap

/**
 * 文件介绍：顶层抽象
 */
abstract class KChatListItem(type: Int) : KIMExpChatListData(type) {


    /**
     * 获取自定义数据
     */
    fun getExtra(key: String): Any? {
        // Returns null until the first putExtra call creates the map.
        return extras?.get(key)
    }

    private var extras: ConcurrentHashMap<String, Any>? = null

    /**
     * 添加自定义数据
     */
    fun putExtra(key: String, value: Any?) {
        // ConcurrentHashMap rejects null values, so a null value becomes a remove; even that first
        // call creates the map.
        val mutableMap = extras ?: ConcurrentHashMap(2)
        if (value == null) {
            mutableMap.remove(key)
        } else {
            mutableMap[key] = value
        }
        extras = mutableMap
    }

    abstract fun isStick(): Boolean

    /**
     * Returns -1 unless a subclass overrides it.
     */
    open fun pinOrder() = -1

    abstract fun updateTime(): Long

    companion object {
        const val KEY_VERSION_DIFF = "versionDiff"
    }
}
