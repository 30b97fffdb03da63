/*
 * Callback for a message's context menu: one method receives a picked emoji with its id, the other
 * a tapped menu item.
 */
package com.velberia.kim.kit.ui.message.menu.listener

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem

interface OnMenuItemClickListener {
    fun onEmojiItemClick(message: KIMCoreMessage, emotionId: Long)
    fun onMenuItemClick(menuItem: KIMMessageMenuItem, message: KIMCoreMessage, view: View?): Boolean
}
