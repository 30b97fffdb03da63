/*
 * Shows the label for a date range header in the message list. The text style comes from the chat
 * module's message time font and color and is applied once in init. Binding only rewrites the
 * label text, and only when the payload diff reports a content change.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.databinding.KimUiMessageListItemDateHeadIndicatorBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.utils.KIMDateUtil

internal class DateHeadIndicatorViewHolder(
    private val binding: KimUiMessageListItemDateHeadIndicatorBinding
) : KIMExpMessageBaseItemView<DateRangeHeaderItem>(binding.root) {

    private val chatMessageListConfig = KIM.chatModule.chatMessageListConfig

    init {
        applyStyle()
    }

    override fun onBindData(
        data: DateRangeHeaderItem,
        payloads: List<Any>
    ) {
        super.onBindData(data, payloads)
        // A rebind whose payloads don't mark the content as changed stops here and keeps the label
        // that is already set.
        if (!getDiff(payloads).contentChanged) return

        val startDateStr = KIMDateUtil.formatDate(data.startDate / 1000000)
        val endDateStr = KIMDateUtil.formatDate(data.endDate / 1000000)
        // Both bounds are divided by 1000000 before formatting. If the two formatted strings are
        // equal, one date is shown; otherwise they are joined as "start - end".
        val labelText = if (startDateStr.equals(endDateStr)) {
            startDateStr
        } else {
            "$startDateStr - $endDateStr"
        }
        binding.dateLabel.text = labelText
    }

    private fun applyStyle() {
        TextStyle(
            style = chatMessageListConfig.messageTimeTextFont.textStyle,
            size = chatMessageListConfig.messageTimeTextFont.textSize,
            color = chatMessageListConfig.messageTimeTextColor
        ).apply(binding.dateLabel)
    }
}
