/*
 * Tells DiffUtil how to compare stick items. Two items are the same entry when their stable ids
 * match, and their contents match when the message diff finds no difference. The diff object is
 * passed on as the change payload.
 */
package com.velberia.kim.sdk.collect.stick.adapter

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.ui.message.list.models.diff
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem

object KStickListItemDiffCallback : DiffUtil.ItemCallback<KIMExpStickItem>() {

    override fun areItemsTheSame(oldItem: KIMExpStickItem, newItem: KIMExpStickItem): Boolean {
        return oldItem.getStableId() == newItem.getStableId()
    }

    /**
     * 检查是否有需要刷新的数据内容
     * @param oldItem KIMExpStickItem old
     * @param newItem  KIMExpStickItem new
     * @return 消息内容没有差异时为 true
     */

    override fun areContentsTheSame(oldItem: KIMExpStickItem, newItem: KIMExpStickItem): Boolean {
        // Computes the message diff here, and getChangePayload computes it again for the same
        // pair.
        return !oldItem.item.message.diff(newItem.item.message).hasDifference()
    }

    /**
     * The payload reaches KEStickMeatViewHolder.onBindData through the adapter's payload bind.
     */
    override fun getChangePayload(oldItem: KIMExpStickItem, newItem: KIMExpStickItem): Any? {
        // 返回 old/new item 更新的内容，不需要差分刷新可以直接返回 null，这样只要出现内容变更直接刷新 ViewHolder
        return oldItem.item.message.diff(newItem.item.message)
    }

}
