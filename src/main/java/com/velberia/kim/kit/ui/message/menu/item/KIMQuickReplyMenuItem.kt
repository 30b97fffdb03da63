/*
 * Singleton quick-reply menu item that uses no resources.
 */
package com.velberia.kim.kit.ui.message.menu.item

/**
 * @brief 短回复
 */
object KIMQuickReplyMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_quick_reply"

    /**
     * Only the identifier is set; label, icon and priority are empty or zero.
     */
    override fun label(): String = ""

    override fun iconResId(): Int = 0

    override fun priority(): Int = 0
}
