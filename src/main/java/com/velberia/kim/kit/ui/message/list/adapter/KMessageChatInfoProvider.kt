package com.velberia.kim.kit.ui.message.list.adapter

/**
 * 项目(会话设置)状态Provider接口
 *
 */
interface KMessageChatInfoProvider {

    /**
     * 获取项目(会话设置)类型
     *
     * @return 项目(会话设置)类型，可能为null
     */
    fun boxType(): Int?
}
