/*
 * Base for list rows backed by a Box; the sticky flag and update time are read from item.
 */
package com.velberia.kim.kit.ui.chat.list.adapter

/**
 * 文件介绍：特殊消息盒子基类
 */
abstract class BaseBoxItem(type: Int) : KChatListItem(type) {
    lateinit var item: Box

    override fun isStick(): Boolean {
        return item.isStick
    }

    override fun updateTime(): Long {
        return item.updateTime
    }

    /**
     * The id is the Int hash of "boxId-boxType", widened to Long.
     */
    fun selectId() = "${item.box.boxId}-${item.box.boxType}".hashCode().toLong()
}
