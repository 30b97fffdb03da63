/*
 * Sends message menu clicks to the list fragment held by the wrapper and turns emoji picks into
 * reaction actions on its view model. Each handler reads the fragment at call time and does
 * nothing useful once it is gone.
 */
package com.velberia.kim.kit.ui.message

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.listener.OnMenuItemClickListener
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper
import com.norvavio.woa.lib.wlog.WLog

/**
 * @description 消息列表界面菜单选项点击监听
 */
internal class MessageMenuItemClickListener(
    private val oomSafe: WOOMSafeWrapper<KIMMessageListFragment>
) : OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: KIMMessageMenuItem, message: KIMCoreMessage, view: View?): Boolean {
        // A null view returns false before the fragment is touched; a missing fragment also yields
        // false.
        return oomSafe.outer?.onMsgMenuItemClick(menuItem, message, view ?: return false) ?: false
    }

    override fun onEmojiItemClick(message: KIMCoreMessage, emojiId: Long) {
        // Only logs here; execution goes on, and the safe calls below then do nothing.
        oomSafe.outer ?: run {
            WLog.log("KIMMessageListFragment", "setMenuItemClickListener oomSafe KIMMessageListFragment is null")
        }
        //判断虚拟表情
        if (oomSafe.outer?.isVirtualEmoji(emojiId) == true) {
            // Virtual emoji ids stop here, so no reaction is dispatched for them.
            return
        }
        oomSafe.outer?.messageListViewModel?.dispatch(
            KMessageListViewModel.Action.EmojiReaction(message.msgId, emojiId)
        )
    }


}
