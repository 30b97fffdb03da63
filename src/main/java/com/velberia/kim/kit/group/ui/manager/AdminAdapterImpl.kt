package com.velberia.kim.kit.group.ui.manager

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.api.KIMGroupMember

/**
 * 群管理页的管理员列表：点击“取消”时交给页面弹出确认框
 */
internal class AdminAdapterImpl(
    private val fragment: ChatGroupManageFragment,
    chatId: String,
    diffCallback: DiffUtil.ItemCallback<String>
) : AdminAdapter(chatId, diffCallback) {

    override fun onCancelAdmin(groupMember: KIMGroupMember) {
        fragment.showCancelAdminDialog(groupMember)
    }
}

/**
 * 管理员列表项以 uid 区分
 */
class AdminAdapterCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
