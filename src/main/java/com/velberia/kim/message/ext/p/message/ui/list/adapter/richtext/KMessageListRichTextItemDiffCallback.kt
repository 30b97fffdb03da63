/*
 * Treats two items as the same only when they are equal as data classes, then always reports their
 * contents as unchanged, so a matched pair is never rebound as changed.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext

import androidx.recyclerview.widget.DiffUtil

object KMessageListRichTextItemDiffCallback : DiffUtil.ItemCallback<KRichTextListItem>() {
    override fun areItemsTheSame(
        oldItem: KRichTextListItem,
        newItem: KRichTextListItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: KRichTextListItem,
        newItem: KRichTextListItem
    ): Boolean {
        return true
    }
}
