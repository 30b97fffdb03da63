/*
 * Binds the header row of a card message: it shows or hides the title and subtitle, wires their
 * clicks and the card root's click to the header link, and restyles the header from a UI-mode
 * change listener registered on each bind. The template string picks the look: "darkGrey" swaps in
 * a grey drawable and fixed padding, while any other value goes through getStyleColor to a
 * background and font colour pair, painted after restoring the defaults captured at construction.
 * Link clicks end in onLinkClick, which notifies the message-list listener group and then the card
 * event listener.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.bindToTextView
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemHeaderBinding
import com.velberia.kim.sdk.cardmessage.realUrl
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener

class KCardItemHeaderViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val textTransformer: KChatMessageTextTransformer,
    private val binding: KimUiMessageCardItemHeaderBinding = KimUiMessageCardItemHeaderBinding.inflate(
        parent.inflater,
        parent,
        false
    )
) : KBaseCardItemViewHolder<KCardItem.HeaderItem>(binding.root) {

    /**
     * 卡片头部样式，对应 header 的 template 取值
     */
    private object HeaderStyle {
        const val BLUE = "blue"
        const val RED = "red"
        const val GREEN = "green"
        const val PURPLE = "purple"
        const val ORANGE = "orange"
        const val YELLOW = "yellow"
        const val CYAN = "cyan"
        const val PINK = "pink"
        const val GREY = "grey"
        /**
         * DARK_GREY has no case in getStyleColor because updateHeaderStyle handles it in its own
         * branch.
         */
        const val DARK_GREY = "darkGrey"
    }

    /**
     * Captured once, before any restyle, so the non-darkGrey branch can undo what a darkGrey bind
     * did to a recycled holder.
     */
    private val defaultHeaderBackground = binding.titleHeaderLayout.background
    /**
     * Stored in left, top, right, bottom order to match the setPadding arguments used when
     * restoring.
     */
    private val defaultHeaderPadding = intArrayOf(
        binding.titleHeaderLayout.paddingLeft, binding.titleHeaderLayout.paddingTop,
        binding.titleHeaderLayout.paddingRight, binding.titleHeaderLayout.paddingBottom
    )
    /**
     * A ColorStateList, so restoring it also brings back the subtitle's default state colours, not
     * just a single colour.
     */
    private val defaultSubTitleColors = binding.subTitleView.textColors

    init {
        // `data` is read at click time, so the root opens the link of the most recently bound
        // item. When the link or its realUrl() is null, nothing happens.
        WClickDebounceUtil.debounce(binding.root) {
            data.header.link?.realUrl()?.run {
                onLinkClick(this, data.message)
            }
        }
    }

    override fun bindData(data: KCardItem.HeaderItem, diff: KCardItemPayloadDiff?) {
        // The listener captures this bind's data, so the template it applies belongs to the item
        // bound at the time of registration.
        UiModeHelper.registerUiModeChangeListener(
            itemView,
            true,
            object : IOnUiModeChangeListener {
                override fun onUiModeChange(view: View) {
                    updateHeaderStyle(data.header.template)
                }
            })
        if (data.header.title == null) {
            binding.titleView.gone()
        } else {
            binding.titleView.visible()
            // The blue dot is shown only when the card config's processingState equals 1.
            // getProcessStatus yields 0 for a non-card or missing message.
            val isAddBluePoint = getProcessStatus(data.message) == 1
            binding.titleView.setIsAddBluePoint(isAddBluePoint)
            data.header.title.bindToTextView(
                binding.titleView,
                data.message,
                textTransformer
            )
            // Long presses on the title are forwarded to rootLongClick, so the text view does not
            // consume the card's long-press.
            binding.titleView.setOnLongClickListener {
                rootLongClick()
            }
            // run returns Unit, which is non-null, so rootClick is reached only when realUrl()
            // yields null.
            binding.titleView.setOnClickListener {
                data.header.link.realUrl()?.run {
                    onLinkClick(this, data.message)
                } ?: rootClick()
            }
        }

        if (data.header.subTitle == null) {
            binding.subTitleView.gone()
        } else {
            binding.subTitleView.visible()
            binding.subTitleView.maxLines = 2
            data.header.subTitle.bindToTextView(
                binding.subTitleView,
                data.message,
                textTransformer
            )
            binding.subTitleView.setOnLongClickListener {
                rootLongClick()
            }
            binding.subTitleView.setOnClickListener {
                data.header.link.realUrl()?.run {
                    onLinkClick(this, data.message)
                } ?: rootClick()
            }
        }

        // If the link is null, realUrl() is null and isNullOrEmpty is true, so the root is not
        // clickable. An empty URL also leaves it unclickable.
        binding.root.isClickable = !data.header.link?.realUrl().isNullOrEmpty()
    }

    /**
     * Returns 0 when the message, its content or its config is missing, when the content is not a
     * card message, or when processingState is null.
     */
    private fun getProcessStatus(message: KIMCoreMessage?): Int {
        var cardMessage: CardMsg.CardMsgConfig? = null
        message?.content?.let { content ->
            if (content is KIMCoreCardMessage) {
                cardMessage = content.getConfig()
            }
        }
        return cardMessage?.processingState ?: 0
    }

    private fun updateHeaderStyle(template: String?) {
        // In the darkGrey branch the item background is cleared and the header drawable carries
        // the grey look instead.
        if (template == HeaderStyle.DARK_GREY) {
            itemView.background = null
            binding.titleView.setTextColor(WResourcesUtil.getColor(R.color.kim_ui_card_text_color_dark_grey))
            binding.subTitleView.setTextColor(WResourcesUtil.getColor(R.color.kim_ui_card_sub_text_color_dark_grey))
            binding.titleHeaderLayout.background =
                WResourcesUtil.getDrawable(R.drawable.kim_ui_card_head_bg_grey_color)
            val top = WDisplayUtil.dip2px(14F).toFloat()
            // Applied as 16dp side padding with zero top padding. The "top" value is actually used
            // as the bottom padding.
            val side = WDisplayUtil.dip2px(16F).toFloat()
            binding.titleHeaderLayout.setPadding(
                side.toInt(),
                0, side.toInt(), top.toInt()
            )
            // These new params replace the existing ones, discarding any margins. The other branch
            // does not restore them.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            binding.titleHeaderLayout.layoutParams = layoutParams
        } else {
            val style = getStyleColor(template)
            if (style.size != 2) return
            // Defaults are restored before the template is applied, so a holder last styled
            // darkGrey does not keep its grey drawable or padding.
            binding.titleHeaderLayout.background = defaultHeaderBackground
            binding.titleHeaderLayout.setPadding(
                defaultHeaderPadding[0], defaultHeaderPadding[1],
                defaultHeaderPadding[2], defaultHeaderPadding[3]
            )
            binding.subTitleView.setTextColor(defaultSubTitleColors)
            // getStyleColor returns a transparent background for a null or unrecognised template,
            // which leaves the item with no background.
            if (style[0] == android.R.color.transparent) {
                itemView.background = null
            } else {
                // The gradient fades from the template colour at the top to 0, which is fully
                // transparent, at the bottom.
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(WResourcesUtil.getColor(style[0]), 0)
                )
                drawable.shape = GradientDrawable.RECTANGLE
                val radius = WDisplayUtil.dip2px(4F).toFloat()
                // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so only the top corners get the 4dp rounding.
                drawable.cornerRadii =
                    floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                itemView.background = drawable
            }
            // The title color follows the template. The subtitle keeps its default color.
            UiModeHelper.setTextColor(binding.titleView, style[1])
        }
    }

    /**
     * The list listener needs a message and is skipped when coreMessage is null. The card event
     * listener is always called, with null as its third argument.
     */
    fun onLinkClick(link: String, coreMessage: KIMCoreMessage?) {
        if (coreMessage != null) {
            listeners?.onLinkClickListener?.onLinkClick(context, coreMessage, link)
        }
        cardEventListener?.onLinkClick(context, link, null)
    }

    /**
     * Returns [background colour res, font colour res]. For example, "red" maps to the red pair,
     * while null, unknown or "darkGrey" gives transparent with kd_color_text_primary.
     */
    private fun getStyleColor(template: String?): IntArray {
        var backgroundColor = android.R.color.transparent
        var fontColor = R.color.kd_color_text_primary

        when (template) {
            HeaderStyle.BLUE -> {
                backgroundColor = R.color.kim_ui_card_head_bg_blue
                fontColor = R.color.kim_ui_card_text_color_blue
            }
            HeaderStyle.RED -> {
                backgroundColor = R.color.kim_ui_card_head_bg_red
                fontColor = R.color.kim_ui_card_text_color_red
            }
            HeaderStyle.GREEN -> {
                backgroundColor = R.color.kim_ui_card_head_bg_green
                fontColor = R.color.kim_ui_card_text_color_green
            }
            HeaderStyle.PURPLE -> {
                backgroundColor = R.color.kim_ui_card_head_bg_purple
                fontColor = R.color.kim_ui_card_text_color_purple
            }
            HeaderStyle.ORANGE -> {
                backgroundColor = R.color.kim_ui_card_head_bg_orange
                fontColor = R.color.kim_ui_card_text_color_orange
            }
            HeaderStyle.YELLOW -> {
                backgroundColor = R.color.kim_ui_card_head_bg_yellow
                fontColor = R.color.kim_ui_card_text_color_yellow
            }
            HeaderStyle.CYAN -> {
                backgroundColor = R.color.kim_ui_card_head_bg_cyan
                fontColor = R.color.kim_ui_card_text_color_cyan
            }
            HeaderStyle.PINK -> {
                backgroundColor = R.color.kim_ui_card_head_bg_pink
                fontColor = R.color.kim_ui_card_text_color_pink
            }
            HeaderStyle.GREY -> {
                backgroundColor = R.color.kim_ui_card_head_bg_grey
                fontColor = R.color.kim_ui_card_text_color_grey
            }
        }

        return intArrayOf(backgroundColor, fontColor)
    }
}
