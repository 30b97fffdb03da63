/*
 * Installs the message list's menu-click and re-edit listeners when called as a function with a
 * wrapper around the list fragment; both listeners share that wrapper.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper

/**
 * 消息菜单绑定
 *
 */
internal class MessageMenuBinder(private val messageList: KMessageListView) :
    (WOOMSafeWrapper<KIMMessageListFragment>) -> Unit {

    override fun invoke(oomSafe: WOOMSafeWrapper<KIMMessageListFragment>) {
        bindMenuListeners(oomSafe)
    }

    /**
     * 菜单项监听
     */
    fun bindMenuListeners(oomSafe: WOOMSafeWrapper<KIMMessageListFragment>) {
        // Each listener reads the fragment from the wrapper only when an event arrives.
        messageList.setMenuItemClickListener(MessageMenuItemClickListener(oomSafe))
        messageList.setMsgReEditListener(MessageReEditListener(oomSafe))
    }

}
