/*
 * Shows quick-reply items as RecyclerView rows through a diff-based base adapter. Each row shows
 * an emoji image, or its bracketed name, next to the item's total count. The row whose replyId
 * equals selectedEmojiId is highlighted. The diff callback never compares that field, so the owner
 * must rebind rows after changing it.
 */
package com.velberia.kim.kit.p.quickreply.detail

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimUiQuickReplyItemDetailEmojiBinding
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.sticker.manager.EmojiManager

/**
 * 快捷回复的选中的列表
 */
class DetailEmojiAdapter :
    BaseSingleViewBindingRecyclerAdapter<KIMCoreMessageQuickReply.Item, KimUiQuickReplyItemDetailEmojiBinding>(
        object : DiffUtil.ItemCallback<KIMCoreMessageQuickReply.Item>() {
            override fun areItemsTheSame(
                oldItem: KIMCoreMessageQuickReply.Item,
                newItem: KIMCoreMessageQuickReply.Item
            ): Boolean {
                return oldItem.replyId == newItem.replyId
            }

            override fun areContentsTheSame(
                oldItem: KIMCoreMessageQuickReply.Item,
                newItem: KIMCoreMessageQuickReply.Item
            ): Boolean {
                // Only users and total count as content. A change to any other field of an item
                // with the same replyId does not trigger a rebind.
                return oldItem.users == newItem.users
                        && oldItem.total == newItem.total
            }
        }){

    // -1 stands for no selection, as long as no replyId is -1. It is compared with replyId on
    // every bind.
    var selectedEmojiId = -1L

    override fun onBindView(
        holder: ViewBindingViewHolder<KimUiQuickReplyItemDetailEmojiBinding>,
        position: Int,
        itemData: KIMCoreMessageQuickReply.Item,
        payloads: MutableList<Any>
    ) {

        // Both branches set the background and text color because a recycled holder keeps the
        // styling of the row it last showed.
        if (selectedEmojiId == itemData.replyId) {
            //选中
            UiModeHelper.setBackgroundResource(holder.itemView, R.drawable.kim_ui_quick_reply_shape_detail_emoji_count_bg)
            UiModeHelper.setTextColor(holder.binding.count, R.color.kd_color_text_white)
        } else {
            //未选中
            UiModeHelper.setBackgroundResource(holder.itemView, R.drawable.kim_ui_quick_reply_shape_bg_receive)
            UiModeHelper.setTextColor(holder.binding.count, R.color.kd_color_text_tertiary)
        }
        val emoji = EmojiManager.getEmojiById(itemData.replyId)
        // A localStaticResId of -1 means there is no image, so the row falls back to text, as it
        // does when no emoji is found.
        if (emoji != null && emoji.localStaticResId != -1) {
            //展示emoji
            holder.binding.emoji.visibility = View.VISIBLE
            holder.binding.emojiText.visibility = View.GONE
            holder.binding.emoji.setImageResource(emoji.localStaticResId)
        } else {
            //展示emoji文本
            holder.binding.emoji.visibility = View.GONE
            holder.binding.emojiText.visibility = View.VISIBLE
            // The name is wrapped in brackets, so a displayName of smile shows as [smile].
            holder.binding.emojiText.setText("[${emoji?.displayName ?: ""}]")
        }
        holder.binding.count.text = itemData.total.toString()
    }
}
