/*
 * Renders a card item's text fields in one or two columns, building a view for each field from its
 * column alignment and content type. bindData registers the shared provider with the
 * DoubleColumnLayout. The layout then calls the provider's getView or twoLayoutGetView to create
 * each view through generateTextView, and initData to fill it. Clicks on links, images and the
 * card root all pass through onLinkClick or onMediaClick, which notify both the message-list
 * listener group and the card event listener.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.getInflater
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.bindToTextView
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemColumnBinding
import com.velberia.kim.sdk.cardmessage.realUrl
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.DoubleColumnLayout
import com.norvavio.woa.lib.wui.widget.JustifiedTextView
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 卡片双列文本ViewHolder
 *
 * @see [KimUiMessageCardItemColumnBinding]
 */
internal class KCardItemColumnTextViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val textTransformer: KChatMessageTextTransformer,
    private val binding: KimUiMessageCardItemColumnBinding = KimUiMessageCardItemColumnBinding.inflate(
        parent.getInflater(), parent, false
    )
) : KBaseCardItemViewHolder<KCardItem.ColumnTextItem>(binding.root) {

    /**
     * One provider instance serves every bind of this holder. It reads data.message when a click
     * happens, not when it is created, so it always reports the item bound at click time.
     */
    private val provider = object :
        DoubleColumnLayout.ViewProvider<CardMsg.CardMsgText, TextView> {
        override fun getView(
            index: Int,
            data: CardMsg.CardMsgText,
            align: String?
        ): TextView {
            return generateTextView(align, data)
        }

        // isLeft and index are ignored, so both columns choose their view class by the same rules
        // and differ only through align.
        override fun twoLayoutGetView(
            index: Int,
            data: CardMsg.CardMsgText,
            isLeft: Boolean,
            align: String?
        ): TextView {
            return generateTextView(align, data)
        }


        // Filling depends on the concrete class that generateTextView created. Any other view
        // class gets only the raw content text, with no click or long-click handling set here.
        override fun initData(view: TextView, msgText: CardMsg.CardMsgText) {
            when (view) {
                is WoaMarkdownView -> {
                    // A null content or text leaves the markdown view empty rather than clearing
                    // or failing.
                    msgText.content?.text?.let {
                        //[@{xx}]这种特殊的占位字符需要替换内容
                        view.setMarkdown(WpsUrlUtil.replacePlaceholder(it))
                    }
                }
                is KTextView -> {
                    msgText.bindToTextView(
                        view,
                        data.message,
                        textTransformer
                    )
                    view.setOnLongClickListener { rootLongClick() }
                    // The field's own link takes priority. Only when realUrl yields null does the
                    // tap fall back to rootClick.
                    view.setOnClickListener {
                        msgText.link.realUrl()?.let {
                            onLinkClick(it, data.message)
                        } ?: rootClick()
                    }
                }
                else -> {
                    view.text = msgText.content?.text
                }
            }
        }
    }

    override fun bindData(data: KCardItem.ColumnTextItem, diff: KCardItemPayloadDiff?) {
        // The provider must be registered before setOneLayout or setTwoLayout, because those calls
        // build their child views through it.
        binding.doubleColumnLayout.setViewProviderListener(provider)
        // Null or empty fields hide the whole layout. The root link handling below still runs, so
        // an item with no fields can still be clickable.
        if (data.div.fields.isNullOrEmpty()) {
            binding.doubleColumnLayout.visibility = View.GONE
        } else {
            if (data.div.fields?.size == 1) {
                binding.doubleColumnLayout.visibility = View.VISIBLE
                // A single field is always laid out left, and the item's alignment and division
                // settings are ignored.
                binding.doubleColumnLayout.setOneLayout(data.div.fields, "left")
            } else {
                // Missing or empty settings fall back to defaults. For example, divLeft
                // "justified" with divRight null gives a justified left column and a "left" right
                // column, with division "flow_left" when none is set.
                val left = if (data.div.alignment?.divLeft.isNullOrEmpty()) "left" else data.div.alignment?.divLeft
                val right = if (data.div.alignment?.divRight.isNullOrEmpty()) "left" else data.div.alignment?.divRight
                val division = if (data.div.division.isNullOrEmpty()) "flow_left" else data.div.division
                binding.doubleColumnLayout.visibility = View.VISIBLE
                binding.doubleColumnLayout.setTwoLayout(data.div.fields, division, left, right)
            }
        }

        val link = data.div.link.realUrl()
        if (!link.isNullOrEmpty()) {
            binding.root.debounceClickListener {
                onLinkClick(link, data.message)
            }
        } else {
            // Clearing the listener keeps a recycled holder from firing the previous item's link.
            binding.root.setOnClickListener(null)
        }

    }

    /**
     * The checks run in order: a justified alignment wins whatever the content type, then the type
     * "markdown", and everything else becomes a KTextView. All three views get 16dp top padding,
     * the primary text color and size 14.
     */
    private fun generateTextView(
        align: String?,
        msgText: CardMsg.CardMsgText
    ): TextView {
        val type = msgText.content.type
        if (JUSTIFIED == align) {
            return (JustifiedTextView(parent.context)).apply {
                setPadding(0, WDisplayUtil.dip2px(16F), 0, 0)
                UiModeHelper.setTextColor(this, R.color.kd_color_text_primary)
                setTextSize(14F)
            }
        } else if ("markdown" == type) {
            return (WoaMarkdownView(parent.context)).apply {
                setPadding(0, WDisplayUtil.dip2px(16F), 0, 0)
                UiModeHelper.setTextColor(this, R.color.kd_color_text_primary)
                setTextSize(14F)
                setItemClickListener(object : WoaMarkdownView.ItemClickListener {
                    override fun onImageClick(
                        isRetry: Boolean,
                        index: Int,
                        urls: Array<String>?
                    ) {
                        // On a retry, the markdown is rendered again from the field's original
                        // text with placeholders replaced, instead of opening any image.
                        if (isRetry) {
                            //[@{xx}]这种特殊的占位字符需要替换内容
                            msgText.content?.text?.let {
                                setMarkdown(WpsUrlUtil.replacePlaceholder(it))
                            }
                        } else {
                            // Null urls or an index outside the array are ignored silently.
                            urls?.getOrNull(index)?.let {
                                onMediaClick(it, data.message)
                            }
                        }
                    }

                    override fun onLinkClick(link: String) {
                        // A link such as "$doc" refers to the key "doc" in the field's href map.
                        // The first matching key with a non-empty real URL is dispatched, and
                        // return@end stops the search. When no key matches, or the URL is empty,
                        // nothing is dispatched.
                        if (link.startsWith("$")) {
                            val map = msgText.href
                            if (!map.isNullOrEmpty()) {
                                val name = link.substring(1)
                                run end@{
                                    map.keys.forEach {
                                        if (it == name) {
                                            val content = map[name]
                                            if (content != null && !content.realUrl()
                                                    .isNullOrEmpty()
                                            ) {
                                                this@KCardItemColumnTextViewHolder.onLinkClick(
                                                    content.realUrl()!!,
                                                    data.message
                                                )
                                                return@end
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no href map at all, the raw link, including its leading
                                // "$", is passed on unchanged.
                                this@KCardItemColumnTextViewHolder.onLinkClick(link, data.message)
                            }
                        } else {
                            this@KCardItemColumnTextViewHolder.onLinkClick(link, data.message)
                        }

                    }

                    override fun onWhiteSpaceClick() {
                        // A tap on blank space is forwarded to the parent view group given to the
                        // constructor, not to this holder's root.
                        this@KCardItemColumnTextViewHolder.parent.performClick()
                    }

                })
                setOnLongClickListener { this@KCardItemColumnTextViewHolder.parent.performLongClick() }
            }
        } else {
            return (KTextView(parent.context)).apply {
                setPadding(0, WDisplayUtil.dip2px(16F), 0, 0)
                removeAutoLinkMaskCompat(15)
                UiModeHelper.setTextColor(this, R.color.kd_color_text_primary)
                setTextSize(14F)
                needForceEventToParent = true
            }
        }
    }

    /**
     * The message-list listener is notified only when a message is present. The card event
     * listener is always notified, with null as its last argument.
     */
    fun onLinkClick(link: String, coreMessage: KIMCoreMessage?) {
        coreMessage?.let {
            listeners?.onLinkClickListener?.onLinkClick(
                context,
                it,
                link
            )
        }
        cardEventListener?.onLinkClick(context, link, null)
    }

    /**
     * The image or video listener needs a message, but the card event listener is told about the
     * media URL even when coreMessage is null.
     */
    fun onMediaClick(url: String, coreMessage: KIMCoreMessage?) {
        coreMessage?.let {
            listeners?.imageVideoClickListener?.onImageVideoClick(it, url)
        }
        cardEventListener?.onMediaClick(context, 1, url, null)
    }


    companion object {
        /**
         * This value is compared exactly, case-sensitive, against the align string that the layout
         * passes to the provider.
         */
        const val JUSTIFIED = "justified"
    }
}
