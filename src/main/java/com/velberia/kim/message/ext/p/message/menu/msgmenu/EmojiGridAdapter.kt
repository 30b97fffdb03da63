/*
 * Binds each EmojiInfo to one grid cell by setting the image, the background and an optional tint,
 * all on the same ImageView.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu

import android.widget.ImageView
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.wrecycler.common.BaseSingleRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.sticker.model.EmojiInfo

/**
 * ### 表情列表适配器
 */
class EmojiGridAdapter : BaseSingleRecyclerAdapter<EmojiInfo>() {

    override fun getItemLayoutResId(): Int {
        return R.layout.kim_ui_quick_reply_item_grid_emoji
    }

    override fun onBindView(
        holder: RecyclerViewHolder, position: Int, o: EmojiInfo, payloads: MutableList<Any>
    ) {
        // A localStaticResId of -1 means there is no local drawable, so the image and background
        // are both made transparent and the cell shows blank; otherwise selector_expression_bg is
        // used as the background.
        if (o.localStaticResId == -1) {
            holder.setImageResource(R.id.image, android.R.color.transparent)
            holder.setBackgroundResource(R.id.image, android.R.color.transparent)
        } else {
            holder.setImageResource(R.id.image, o.localStaticResId)
            holder.setBackgroundResource(R.id.image, R.drawable.selector_expression_bg)
        }
        // Only the two virtual ids EXPAND and SHRINK get the primary icon tint, and every other
        // emoji passes null. The tint is set on every bind, null included, since a recycled view
        // may have shown one of those ids before.
        val tint = when (o.emotionId) {
            EmotionData.VIRTUAL_EMOJI_ID_EXPAND, EmotionData.VIRTUAL_EMOJI_ID_SHRINK -> R.color.kd_color_icon_primary
            else -> null
        }
        UiModeHelper.setImageTint(holder.getView<ImageView>(R.id.image), tint)
    }
}
