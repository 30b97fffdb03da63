/*
 * Installs the quick-reply click listener on the message list; invoking it with the fragment
 * wrapper builds a new listener around that wrapper.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper

/**
 *
 * 快捷回复绑定
 *
 */
internal class QuickReplyBinder(private val messageList: KMessageListView) :
    (WOOMSafeWrapper<KIMMessageListFragment>) -> Unit {

    override fun invoke(oomSafe: WOOMSafeWrapper<KIMMessageListFragment>) {
        bindQuickReplyListener(oomSafe)
    }

    /**
     * 快捷回复监听
     */
    fun bindQuickReplyListener(oomSafe: WOOMSafeWrapper<KIMMessageListFragment>) {
        // Calling again installs another listener built on the given wrapper.
        messageList.setOnQuickReplyItemClickedListener(MessageQuickReplyClickListener(oomSafe))
    }
}
