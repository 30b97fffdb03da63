/*
 * Implements list operations by casting the given fragment to KIMMessageListFragment and
 * delegating to its message list view. Any other fragment yields an empty list or a no-op.
 */
package com.velberia.kim.kit.extension.msg

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.KIMMessageListFragment

/**
 * KIM消息列表数据相关的操作
 */
internal class KIMExpMsgListOpsServiceImpl : KIMExpMsgListOpsService {

    override fun getCurrentMsgList(fragment: Fragment): List<KIMCoreMessage> {
        // A fragment of another type returns emptyList instead of throwing.
        val target = (fragment as? KIMMessageListFragment) ?: return emptyList()

        return target.getMessageListView().getCurrentList()
    }

    override fun notifyItemChangedByMsgIdWithCustomPayloads(
        fragment: Fragment,
        msgId: String,
        payloads: Any?
    ) {
        val target = (fragment as? KIMMessageListFragment) ?: return

        target.getMessageListView().notifyItemChangedByMsgIdWithCustomPayloads(msgId, payloads)
    }
}
