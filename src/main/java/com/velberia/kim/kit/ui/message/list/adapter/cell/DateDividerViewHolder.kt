/*
 * Renders a date divider row in the message list; all styling happens once in init, so each bind
 * only swaps the label text. The font, size and color come from the chat module's message list
 * config. The background tint comes from the page config that the creating cell passes in.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPxPrecise
import com.velberia.kim.kit.databinding.KimUiMessageListItemDateDividerBinding
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.transformer.style.TextStyle

internal class DateDividerViewHolder(
    private val binding: KimUiMessageListItemDateDividerBinding,
    private val config: KIMCfgPageMessageList
) : KIMExpMessageBaseItemView<DateDividerItem>(binding.root) {

    private val chatMessageListConfig = KIM.chatModule.chatMessageListConfig

    init {
        applyStyles()
    }

    override fun onBindData(data: DateDividerItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // The formatter from the chat module config turns the item's date into the label string.
        binding.dateLabel.text = KIM.chatModule.chatMessageListConfig.messageTimeTextFormatter.invoke(data.date)
    }

    private fun applyStyles() {
        TextStyle(
            style = chatMessageListConfig.messageTimeTextFont.textStyle,
            size = chatMessageListConfig.messageTimeTextFont.textSize,
            color = chatMessageListConfig.messageTimeTextColor
        ).apply(binding.dateLabel)
        // cornerRadius lives in the companion, so it is computed once and every divider gets the
        // same 16dp rounding on all four corners.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCornerSizes(cornerRadius).build()
        MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(ContextCompat.getColor(context, config.messageDateSeparatorBackgroundColor))
            binding.dateLabel.background = this
        }
    }

    companion object {
        private val cornerRadius = 16.dpToPxPrecise()
    }
}
