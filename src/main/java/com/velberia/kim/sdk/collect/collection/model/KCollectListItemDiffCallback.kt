/*
 * Tells DiffUtil how list items compare. Identity comes from the stable id, while both content
 * equality and the change payload come from the message diff of KIMExpBaseMessageItem entries.
 */
package com.velberia.kim.sdk.collect.collection.model

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.models.diff

object KCollectListItemDiffCallback : DiffUtil.ItemCallback<KIMExpMessageListItem>() {

    override fun areItemsTheSame(
        oldItem: KIMExpMessageListItem,
        newItem: KIMExpMessageListItem,
    ): Boolean {
        return oldItem.getStableId() == newItem.getStableId()
    }

    override fun areContentsTheSame(
        oldItem: KIMExpMessageListItem,
        newItem: KIMExpMessageListItem,
    ): Boolean {
        // Non-base items are always reported as changed. newItem is cast without a check, so a
        // different item type under the same stable id throws.
        return if (oldItem is KIMExpBaseMessageItem<*>) {
            !oldItem.item.message.diff(
                (newItem as KIMExpBaseMessageItem<*>).item.message
            ).hasDifference()
        } else {
            false
        }
    }

    override fun getChangePayload(
        oldItem: KIMExpMessageListItem,
        newItem: KIMExpMessageListItem,
    ): Any? {
        // The diff object itself is the payload for a partial rebind; null means a full rebind.
        return if (oldItem is KIMExpBaseMessageItem<*>) {
            oldItem.item.message.diff((newItem as KIMExpBaseMessageItem<*>).item.message)
        } else {
            null
        }
    }
}
