/*
 * Shows the AI "new topic" divider in the message list. Styling is applied once when the view is
 * built. Each bind shows or hides the topic label and its two side lines, then writes the
 * formatted send time. Fonts come from the chat module's message-list config, and the date pill's
 * background color comes from the page config passed in.
 */
package com.velberia.kim.kit.group.msg

import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPxPrecise
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiMessageListItemSystemMessageAiNewTopicBinding
import com.velberia.kim.kit.group.msg.model.KSystemAINewTopicMessage
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.utils.KIMDateUtil
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class KEMessageSystemAINewTopicView(
    val binding: KimUiMessageListItemSystemMessageAiNewTopicBinding,
    val config: KIMCfgPageMessageList
) : KIMExpMessageBaseItemView<SystemAINewTopicItem>(binding.root), CoroutineScope by MainScope() {
    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in source order, and applyStyle reads this value.
     */
    private val newConfig = KIM.chatModule.chatMessageListConfig

    init {
        applyStyle()
    }

    override fun onBindData(data: SystemAINewTopicItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val msgContent = data.item.message.content as KSystemAINewTopicMessage
        // Integer division by one million scales sendTime down before formatting, dropping any
        // remainder; for example 1_700_000_000_123_456 becomes 1_700_000_000.
        val timestamp = data.item.message.sendTime / 1000000
        // Both branches set visibility explicitly because a recycled view may still carry the
        // previous item's state. When isFirst is true, only the date remains visible.
        if (msgContent.entity.isFirst) {
            binding.tvNewTopic.visibility = View.GONE
            binding.tvNewTopicLeftLine.visibility = View.GONE
            binding.tvNewTopicRightLine.visibility = View.GONE
        } else {
            binding.tvNewTopic.visibility = View.VISIBLE
            binding.tvNewTopicLeftLine.visibility = View.VISIBLE
            binding.tvNewTopicRightLine.visibility = View.VISIBLE
        }
        binding.tvNewTopicDate.text = KIMDateUtil.formatMsgTime(timestamp, false)
    }

    private fun dateStyle() {
        val textStyle = TextStyle(
            newConfig.messageTimeTextFont.textStyle,
            newConfig.messageTimeTextFont.textSize,
            newConfig.messageTimeTextColor
        )
        textStyle.apply(binding.tvNewTopicDate)

        // The date gets a pill shape with every corner at DEFAULT_CORNER_RADIUS.
        // ContextCompat.getColor resolves messageDateSeparatorBackgroundColor, so it must be a
        // color resource id.
        binding.tvNewTopicDate.background = ShapeAppearanceModel.Builder().setAllCornerSizes(
            DEFAULT_CORNER_RADIUS
        ).build().let {
            val de = MaterialShapeDrawable(it)
            de.setTint(ContextCompat.getColor(context, config.messageDateSeparatorBackgroundColor))
            de
        }
    }

    private fun applyStyle() {
        // Only the font style is taken from config here; the size and color are fixed module
        // resources.
        val textStyle = TextStyle(
            newConfig.messageSystemTextFont.textStyle,
            R.dimen.kim_ui_ai_new_topic_size,
            R.color.kd_color_text_tertiary
        )
        binding.tvNewTopic.setTextStyle(textStyle)
        binding.tvNewTopicHint.setTextStyle(textStyle)
        dateStyle()
    }

    companion object {
        const val MSG_TYPE = "ai_new_topic"
        /**
         * Converted from 16 dp to pixels once, when the companion is first initialized, and shared
         * by every instance.
         */
        private val DEFAULT_CORNER_RADIUS = 16.dpToPxPrecise()
    }
}
