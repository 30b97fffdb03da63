/*
 * Turns a received rich-text message model into spans on a TextView or EditText, and hands all
 * editing and styling work to a wrapped RTController. Both constructors first collect styles from
 * every KMsgRichTextStyleFactory returned by KIM.service.getMeatsOnBone, then build the inner
 * controller with them, so the styles are fixed for the life of this object. renderText runs
 * parseMsgContent, which maps each section's elements by their type string to IRTDesc objects,
 * then passes the resulting RTContent to desc2Span. Every RTControllerInter override only
 * delegates to the inner controller. mCurrentMsgId is overwritten on each parse, so it names the
 * message parsed last.
 */
package com.velberia.kim.sdk.richtext

import android.widget.EditText
import android.widget.TextView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.element.KMsgRTAtDesc
import com.velberia.kim.sdk.richtext.element.KMsgRTCloudFileDesc
import com.velberia.kim.sdk.richtext.element.KMsgRTCustomEmojiDesc
import com.velberia.kim.sdk.richtext.element.KMsgRTEmojiDesc
import com.velberia.kim.sdk.richtext.element.KMsgRTHyperLinkDesc
import com.velberia.kim.sdk.richtext.element.KMsgRTImageDesc
import com.velberia.kim.sdk.richtext.element.KMsgRTTextDesc
import com.velberia.kim.sdk.richtext.extension.KMsgRichTextStyleFactory
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.velberia.kim.sdk.richtext.message.model.content.RichTextEmotion
import com.velberia.kim.sdk.richtext.message.model.content.RichTextImage
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineDoc
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineEmoji
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineLink
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineMention
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineText
import com.norvavio.woa.lib.wui.richtext.RTController
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc
import com.norvavio.woa.lib.wui.richtext.element.RTContent
import com.norvavio.woa.lib.wui.richtext.element.RTSection
import com.norvavio.woa.lib.wui.richtext.element.RTUnKnowDecs
import com.norvavio.woa.lib.wui.richtext.style.IRTStyle
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle

/**
 * Describe:消息解析RTController
 */
class MsgRTController : RTControllerInter {

    /**
     * The same view handed to the inner controller; with the EditText constructor this holds the
     * EditText itself.
     */
    var mTextView: TextView

    /**
     * 当前正在解析的消息id
     */
    var mCurrentMsgId: String? = null

    /**
     * Declared lateinit, but both constructors assign it before returning, so the delegating
     * overrides can rely on it.
     */
    private lateinit var mRTController: RTController

    /**
     * Editing variant: the style buttons go to the inner controller along with the factory styles.
     * getStyle must run first because the controller takes the style list at construction.
     */
    constructor(editText: EditText, styleBtnList: List<IRTStyle.SelectBtn>) {
        val style = getStyle()
        mRTController = RTController(editText, styleBtnList, style)
        mTextView = editText
    }

    constructor(textView: TextView) {
        val style = getStyle()
        mRTController = RTController(textView, style)
        this.mTextView = textView
    }

    /**
     * 获取业务的IRTStyle列表
     */
    private fun getStyle(): MutableList<IRTStyle> {
        // Order follows the factory list, then each factory's own class order; with no factories
        // the list is empty and the controller gets no custom styles.
        val styleList: MutableList<IRTStyle> = mutableListOf()
        getKimRTStyleFactory().forEach {
            styleList.addAll(
                it.getRTStyleClass()
            )
        }
        return styleList
    }

    /*
    * 获取富文本样式工厂
    * */
    private fun getKimRTStyleFactory(): List<KMsgRichTextStyleFactory> {
        // A null lookup result becomes an empty list, so getStyle never iterates over null.
        return KIM.service.getMeatsOnBone(KMsgRichTextStyleFactory::class.java)
            ?: emptyList<KMsgRichTextStyleFactory>()
    }


    override fun applyStyle(styleName: String, isApply: Boolean) {
        mRTController.applyStyle(styleName, isApply)
    }

    override fun <E : RTInsertStyle.InsertStyleMsg> insertStyleMsg(styleMsg: E) {
        mRTController.insertStyleMsg(styleMsg)
    }

    /**
     * Returns the inner controller's result; renderText ignores it.
     */
    override fun desc2Span(rtContent: RTContent): Boolean {
        return mRTController.desc2Span(rtContent)
    }

    override fun cleanContent() {
        mRTController.cleanContent()
    }

    override fun setSpanClickListener(irtClickSpanListener: RTController.IRTClickSpanListener) {
        mRTController.setSpanClickListener(irtClickSpanListener)
    }

    override fun getSpanClickListener(): RTController.IRTClickSpanListener? {
        return mRTController.getSpanClickListener()
    }

    override fun removeSpanClickListener() {
        mRTController.removeSpanClickListener()
    }

    /**
     * Parses and renders in one step; each call also replaces mCurrentMsgId with this message's
     * id.
     */
    fun renderText(
        message: MessageItem,
        kimRichTextMsg: KIMRichTextMsg
    ){
        val rtContent = parseMsgContent(message, kimRichTextMsg)
        desc2Span(rtContent)
    }

    private fun parseMsgContent(
        messageItem: MessageItem,
        richTextMsg: KIMRichTextMsg
    ): RTContent {
        // Recorded before any element is converted, so the id is already set while the descs for
        // this message are built.
        mCurrentMsgId = messageItem.message.msgId
        val sections = richTextMsg.elements
        val rSections = mutableListOf<RTSection>()
        // One variable reused across all branches; each desc is added right after it is assigned,
        // so no value carries over between elements.
        var desc: IRTDesc
        sections.forEach { section ->
            val descList = mutableListOf<IRTDesc>()
            section.elements.forEach { itemData ->
                run {
                    // For "img", "doc", "emoji", "custom_emoji" and "mention", a null getContent
                    // result adds nothing, so that element is dropped from the section without a
                    // placeholder.
                    when (itemData.type) {
                        "img" -> {
                            itemData.getContent(
                                RichTextImage::class.java
                            )?.apply {
                                desc = KMsgRTImageDesc(this, messageItem)
                                descList.add(desc)
                            }

                        }
                        "text" -> {
                            // 尝试获取文本或则链接
                            // 有有效的link时使用link作为展示
                            val link = itemData.getContent(RichTextInlineLink::class.java)
                            val text = itemData.getContent(RichTextInlineText::class.java)
                            // The link wins only when both urlTitle and url are non-empty. For
                            // example, a link with a url but an empty title falls back to the
                            // text; if the text is also empty, the element is dropped.
                            if (link != null && !(link.urlTitle.isNullOrEmpty() || link.url.isNullOrEmpty())) {
                                desc = KMsgRTHyperLinkDesc(link, messageItem)
                                descList.add(desc)
                            } else if (text != null && !text.text.isNullOrEmpty()) {
                                desc = KMsgRTTextDesc(text, messageItem)
                                descList.add(desc)
                            }
                        }
                        "doc" -> {
                            itemData.getContent(
                                RichTextInlineDoc::class.java
                            )?.apply {
                                desc = KMsgRTCloudFileDesc(this, messageItem)
                                descList.add(desc)
                            }

                        }
                        "emoji" -> {
                            itemData.getContent(
                                RichTextInlineEmoji::class.java
                            )?.apply {
                                descList.add(KMsgRTEmojiDesc(this, messageItem))
                            }

                        }
                        "custom_emoji" -> {

                            itemData.getContent(
                                RichTextEmotion::class.java
                            )?.apply {
                                desc = KMsgRTCustomEmojiDesc(this, messageItem)
                                descList.add(desc)
                            }

                        }
                        "mention" -> {
                            itemData.getContent(
                                RichTextInlineMention::class.java
                            )?.apply {
                                descList.add(KMsgRTAtDesc(this, messageItem))
                            }

                        }
                        else -> {
                            // Unknown types keep their altText as a placeholder; a null altText
                            // gives an empty string.
                            descList.add(RTUnKnowDecs(itemData.altText ?: ""))
                        }
                    }
                }
            }
            // One RTSection is added per source section even when every element was dropped,
            // keeping its type, index and indent so the numbering and layout stay aligned.
            rSections.add(
                RTSection(
                    descList.toTypedArray(),
                    section.type,
                    section.index,
                    section.indent
                )
            )
        }
        return RTContent(rSections.toTypedArray())
    }
}
