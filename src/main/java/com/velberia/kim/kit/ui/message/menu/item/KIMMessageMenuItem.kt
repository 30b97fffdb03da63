package com.velberia.kim.kit.ui.message.menu.item

/**
 * @brief 消息菜单项
 */
abstract class KIMMessageMenuItem {
    /**
     * @brief 菜单唯一标识
     */
    abstract fun identifier(): String

    /**
     * @brief 展示给用户的文本
     */
    abstract fun label(): String

    /**
     * @brief 图标资源ID
     */
    abstract fun iconResId(): Int

    /**
     * @brief 优先级
     */
    abstract fun priority(): Int
}
