/*
 * Tells DiffUtil how to compare message-list items: identity comes from the stable ID, and content
 * equality depends on the old item's concrete type. DiffUtil asks about contents only for pairs
 * with matching IDs, and asks for a payload only when contents differ. Message items use the same
 * message diff result for both questions, so equality and payload stay consistent.
 */
package com.velberia.kim.kit.ui.message.list.adapter.internal

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.cell.DateDividerItem
import com.velberia.kim.kit.ui.message.list.adapter.cell.DateRangeHeaderItem
import com.velberia.kim.kit.ui.message.list.adapter.cell.PlaceholderMessageListItem
import com.velberia.kim.kit.ui.message.list.models.diff

/**
 * Callback for calculating the diff between two non-null items in a list.
 *
 */
internal object MessageItemDiffCallback : DiffUtil.ItemCallback<KIMExpMessageListItem>() {

    override fun areItemsTheSame(oldItem: KIMExpMessageListItem, newItem: KIMExpMessageListItem): Boolean {
        // The stable ID identifies when items are the same.
        return oldItem.getStableId() == newItem.getStableId()
    }

    /**
     * Date dividers compare timestamps and range headers compare both dates. A placeholder always
     * equals its counterpart, and any other type is never equal.
     */
    override fun areContentsTheSame(oldItem: KIMExpMessageListItem, newItem: KIMExpMessageListItem): Boolean {
        // newItem is cast without a check, so a pair with matching IDs must share this type or the
        // cast throws ClassCastException. The items are equal when the diff reports no difference.
        return if (oldItem is KIMExpBaseMessageItem<*>) {
            !oldItem.item.message.diff((newItem as KIMExpBaseMessageItem<*>).item.message).hasDifference()
        } else if (oldItem is DateDividerItem) {
            // A safe cast here makes a divider paired with another type count as changed instead
            // of throwing.
            val newDateDividerCell = newItem as? DateDividerItem
            newDateDividerCell != null && oldItem.timestamp == newDateDividerCell.timestamp
        } else if (oldItem is DateRangeHeaderItem) {
            val newDateRangeHeaderItem = newItem as DateRangeHeaderItem
            oldItem.startDate == newDateRangeHeaderItem.startDate
                    && oldItem.endDate == newDateRangeHeaderItem.endDate
        } else oldItem is PlaceholderMessageListItem

    }

    override fun getChangePayload(oldItem: KIMExpMessageListItem, newItem: KIMExpMessageListItem): Any? {
        return if (oldItem is KIMExpBaseMessageItem<*>) {
            oldItem.item.message.diff((newItem as KIMExpBaseMessageItem<*>).item.message)
        } else if (oldItem is DateRangeHeaderItem) {
            val newDateRangeHeaderItem = newItem as DateRangeHeaderItem
            // Only the second flag can be true, and only when either bound moved; e.g. an
            // unchanged start with a later end gives true.
            KMessageListItemPayloadDiff(
                false,
                oldItem.startDate != newDateRangeHeaderItem.startDate
                            || oldItem.endDate != newDateRangeHeaderItem.endDate,
                false,
                false,
                false,
                false,
                false
            )
        } else {
            // A null payload makes the adapter do a full rebind for changed date dividers and
            // placeholders.
            null
        }
    }
}
