/*
 * Receives the outcome of a message menu: either a chosen emoji or a chosen menu item.
 */
package com.velberia.kim.message.ext.p.message.menu.manager

import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.norvavio.woa.sdk.sticker.model.EmojiInfo

interface MsgMenuClickListener {

    fun onEmojiItemClick(emoji: EmojiInfo)

    fun onMenuItemClick(item: KIMMessageMenuItem)

}
