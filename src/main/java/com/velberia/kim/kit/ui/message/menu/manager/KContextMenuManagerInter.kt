/*
 * Contract for a per-message context menu that is shown anchored to one view inside a container
 * view, hidden, or checked for visibility. The chat id, chat type and chat custom data come in
 * through setters.
 */
package com.velberia.kim.kit.ui.message.menu.manager

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.ui.message.menu.listener.OnMenuItemClickListener
import com.norvavio.woa.lib.meatframe.Meat

interface KContextMenuManagerInter : Meat {

    fun show(
        coreMessage: KIMCoreMessage,
        pressType: String,
        anchorView: View,
        containerView: View,
        params: Map<String, Any?>
    )

    fun hide()

    fun isShowing(): Boolean

    fun setChatId(chatId: String?)

    fun setChatType(chatType: Int)

    fun setChatCustomData(customData: KIMChatCustomData)

    /**
     * Emoji picks and menu item taps are reported through this listener.
     */
    fun setMenuItemClickListener(listener: OnMenuItemClickListener)
}
