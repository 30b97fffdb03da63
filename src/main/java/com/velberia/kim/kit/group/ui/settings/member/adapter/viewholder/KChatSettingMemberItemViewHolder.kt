package com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder

import android.view.View
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberListItem
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder

/**
 * 群设置成员列表的一行；T 为这一行所展示的条目类型
 */
internal abstract class KChatSettingMemberItemViewHolder<T : KChatSettingMemberListItem>(itemView: View) :
    LifeCycleOwnerViewHolder(itemView) {

    abstract fun bindData(item: KChatSettingMemberListItem)
}
