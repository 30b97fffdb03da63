/*
 * Shows the member list by handing both the view-type choice and holder creation to the factory,
 * so item kind, view type and holder class are matched in one place. Lists are diffed with
 * KChatSettingMemberDiffCallback, and every bind passes the current item to the holder.
 */
package com.velberia.kim.kit.group.ui.settings.member.adapter

import android.view.ViewGroup
import com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder.KChatSettingMemberItemViewHolder
import com.velberia.kim.widgets.rv.LifeCycleListAdapter

/**
 * Adapter 用于处理群成员设置界面的成员列表
 */
internal class KChatSettingMemberAdapter(
    val factory: KChatSettingMemberViewHolderFactory
) : LifeCycleListAdapter<
    KChatSettingMemberListItem,
    KChatSettingMemberItemViewHolder<out KChatSettingMemberListItem>
>(KChatSettingMemberDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KChatSettingMemberItemViewHolder<out KChatSettingMemberListItem> {
        return factory.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: KChatSettingMemberItemViewHolder<out KChatSettingMemberListItem>, position: Int) {
        // The parent adapter's bind runs first, then the holder receives the item at this
        // position.
        super.onBindViewHolder(holder, position)
        holder.bindData(getItem(position))
    }

    override fun onBindViewHolder(
        holder: KChatSettingMemberItemViewHolder<out KChatSettingMemberListItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are not used for partial updates here: the holder is rebound with the full item
        // either way.
        super.onBindViewHolder(holder, position, payloads)
        holder.bindData(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        return factory.getItemViewType(getItem(position))
    }
}
