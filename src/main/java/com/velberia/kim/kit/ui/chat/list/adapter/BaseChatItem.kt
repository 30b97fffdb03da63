/*
 * Base for list rows backed by a Chat; item must be assigned before isStick or updateTime is
 * called.
 */
package com.velberia.kim.kit.ui.chat.list.adapter

/**
 * 文件介绍：会话基类
 */
abstract class BaseChatItem(type: Int) : KChatListItem(type) {
    lateinit var item: Chat

    override fun isStick(): Boolean {
        return item.isStick
    }

    override fun updateTime(): Long {
        return item.updateTime
    }
}
