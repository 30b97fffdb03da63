/*
 * Callback contract for unread changes of the other accounts.
 */
package com.velberia.kim.kit.userinfo.service

/**
 * 其它已登录账号的未读数变化
 */
interface IOtherAccountUnreadListener {
    /**
     * Receives only whether any unread exists, not a count.
     */
    fun onUnreadUpdate(hasOtherAccountUnread: Boolean)
}
