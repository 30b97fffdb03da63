/*
 * Models a rich-text message as a list of sections, each holding typed elements whose content
 * stays a JSON string until it is read. copyStr and getSummary walk the tree the same way. Each
 * ordered section gets a list label and each unordered section gets a dash. Each element is then
 * decoded into the content class its type names, and it adds that object's copy or summary text.
 * Types with no matching branch fall back to alt text. Nothing is cached, so every read of these
 * properties decodes the element content again.
 */
package com.velberia.kim.sdk.richtext.message.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.sdk.richtext.message.model.content.RichTextEmotion
import com.velberia.kim.sdk.richtext.message.model.content.RichTextImage
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineDoc
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineEmoji
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineLink
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineMention
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineText
import com.norvavio.woa.lib.wui.richtext.utils.RichTextListConverter

@Keep
class KIMRichTextMsg(
    @SerializedName("elements")
    private val sourceElements: List<KRichTextSection>?
) : KIMCoreCustomizeMessage() {

    /**
     * A payload whose "elements" is missing or null reads as an empty list, so every walk below
     * can iterate without a null check.
     */
    val elements: List<KRichTextSection>
        get() {
            return sourceElements ?: listOf()
        }

    /**
     * The no-argument constructor builds a message with an empty section list.
     */
    constructor() : this(listOf())

    /**
     * Every section, the last one included, ends with "\n". For example, an unordered section
     * holding the text "hi" yields "-hi\n", and a message with no sections yields "".
     */
    val copyStr: String
        get() {
            val str = StringBuilder()
            elements.forEach { section ->
                run {
                    // The list label comes from getOlLabel, with a null index or indent treated as
                    // 0. Sections of type "nl", an unknown type or no type get no prefix.
                    if (KRichTextSection.SectionType.OL_SECTION == section.type) {
                        str.append(
                            RichTextListConverter.getOlLabel(
                                section.index ?: 0,
                                section.indent ?: 0
                            )
                        )
                    } else if (KRichTextSection.SectionType.UL_SECTION == section.type) {
                        str.append("-")
                    }
                    section.elements.forEach { element ->
                        run {
                            when (element.type) {
                                // If the content cannot be decoded into the expected class, the
                                // let block is skipped and the element adds nothing.
                                KRichTextElement.RichTextElementType.CUSTOMEMOJI -> {
                                    val richTextEmotion =
                                        element.getContent(RichTextEmotion::class.java)
                                    richTextEmotion?.let {
                                        str.append(richTextEmotion.copy)
                                    }
                                }

                                // One content string is decoded twice, once as a link and once as
                                // plain text. The link's copy wins only when both urlTitle and url
                                // are non-empty. Otherwise the text's copy is used if its text is
                                // non-empty, and if neither holds, nothing is appended.
                                KRichTextElement.RichTextElementType.TEXT -> {
                                    val inlineLink =
                                        element.getContent(RichTextInlineLink::class.java)
                                    val inlineText =
                                        element.getContent(RichTextInlineText::class.java)
                                    if (inlineLink != null && inlineLink.urlTitle?.isNotEmpty() == true && inlineLink.url?.isNotEmpty() == true) {
                                        str.append(inlineLink.copy)
                                    } else if (inlineText != null && !inlineText.text.isNullOrEmpty()) {
                                        str.append(inlineText.copy)
                                    }
                                }

                                KRichTextElement.RichTextElementType.MENTION -> {
                                    val inlineMention =
                                        element.getContent(RichTextInlineMention::class.java)
                                    inlineMention?.let {
                                        str.append(inlineMention.copy)
                                    }
                                }

                                KRichTextElement.RichTextElementType.EMOJI -> {
                                    val inlineEmoji =
                                        element.getContent(RichTextInlineEmoji::class.java)
                                    inlineEmoji?.let {
                                        str.append(inlineEmoji.copy)
                                    }
                                }

                                KRichTextElement.RichTextElementType.IMG -> {
                                    val imageElement = element.getContent(RichTextImage::class.java)
                                    imageElement?.let {
                                        str.append(
                                            imageElement.copy
                                        )
                                    }

                                }

                                KRichTextElement.RichTextElementType.DOC -> {
                                    val docContent =
                                        element.getContent(RichTextInlineDoc::class.java)
                                    docContent?.let {
                                        str.append(
                                            docContent.copy
                                        )
                                    }
                                }

                                else -> {
                                    // LINK, a null type and any type not listed above land here
                                    // and add their alt text, or nothing when that is null.
                                    str.append(element.altText ?: "")
                                }
                            }
                        }
                    }
                    // Without this, the text of consecutive sections would run together on one
                    // line in the copied result.
                    str.append("\n")
                }
            }
            return str.toString()
        }

    /**
     * The walk and the per-type choices match copyStr, but each element adds its summary instead
     * of its copy text. needNewLine only picks the separator placed between sections.
     */
    fun getSummary(needNewLine: Boolean): String {
        val str = StringBuilder()
        elements.forEachIndexed { index, section ->
            run {
                if (KRichTextSection.SectionType.OL_SECTION == section.type) {
                    str.append(
                        RichTextListConverter.getOlLabel(
                            section.index ?: 0,
                            section.indent ?: 0
                        )
                    )
                } else if (KRichTextSection.SectionType.UL_SECTION == section.type) {
                    str.append("-")
                }
                section.elements.forEach { element ->
                    run {
                        when (element.type) {
                            KRichTextElement.RichTextElementType.CUSTOMEMOJI -> {
                                val richTextEmotion =
                                    element.getContent(RichTextEmotion::class.java)
                                richTextEmotion?.let {
                                    str.append(richTextEmotion.summary)
                                }
                            }

                            KRichTextElement.RichTextElementType.TEXT -> {
                                val inlineLink = element.getContent(RichTextInlineLink::class.java)
                                val inlineText = element.getContent(RichTextInlineText::class.java)
                                // The same link-before-text rule as in copyStr applies; the link's
                                // text comes from getSummary() rather than from a summary
                                // property.
                                if (inlineLink != null && inlineLink.urlTitle?.isNotEmpty() == true && inlineLink.url?.isNotEmpty() == true) {
                                    str.append(inlineLink.getSummary())
                                } else if (inlineText != null && !inlineText.text.isNullOrEmpty()) {
                                    str.append(inlineText.summary)
                                }

                            }

                            KRichTextElement.RichTextElementType.MENTION -> {
                                val inlineMention =
                                    element.getContent(RichTextInlineMention::class.java)
                                inlineMention?.let {
                                    str.append(it.summary)
                                }
                            }

                            KRichTextElement.RichTextElementType.EMOJI -> {
                                val inlineEmoji =
                                    element.getContent(RichTextInlineEmoji::class.java)
                                inlineEmoji?.let {
                                    str.append(it.summary)
                                }
                            }

                            KRichTextElement.RichTextElementType.IMG -> {
                                val imageElement = element.getContent(RichTextImage::class.java)
                                imageElement?.let {
                                    str.append(imageElement.summary)
                                }
                            }

                            KRichTextElement.RichTextElementType.DOC -> {
                                val docContent = element.getContent(RichTextInlineDoc::class.java)
                                docContent?.let {
                                    str.append(docContent.summary)
                                }
                            }

                            else -> {
                                str.append(element.altText ?: "")
                            }
                        }
                    }
                }
                // The separator goes only between sections, so three sections A, B and C with
                // needNewLine false give "A B C" with nothing trailing. A section that adds no
                // text still receives its separator.
                if (index != elements.size - 1) {
                    if (needNewLine) {
                        str.append("\n")
                    } else {
                        str.append(" ")
                    }
                }
            }
        }
        return str.toString()
    }

    /**
     * The scan returns the first custom emoji whose storeKey matches, going through sections and
     * then elements in order, or null if there is none. Because forEach is inline, the return
     * inside its lambda leaves this function directly.
     */
    fun getEmotionElementByKey(storeKey: String): RichTextEmotion? {
        for (section in elements) {
            section.elements.forEach {
                if (it.type == KRichTextElement.RichTextElementType.CUSTOMEMOJI) {
                    val richTextEmotion = it.getContent(RichTextEmotion::class.java)
                    // An element whose content fails to decode gives null here, which never equals
                    // the non-null storeKey, so the scan simply moves on.
                    if (richTextEmotion?.storeKey == storeKey) {
                        return richTextEmotion
                    }
                }
            }
        }
        return null
    }

    /**
     * Each read builds a new list, so adding or removing items in it leaves the sections
     * unchanged, although the element objects themselves are shared.
     */
    val allSectionElements: MutableList<KRichTextElement>
        get() {
            val totalList = mutableListOf<KRichTextElement>()
            elements.forEach { section ->
                totalList.addAll(section.elements)
            }
            return totalList
        }
}
