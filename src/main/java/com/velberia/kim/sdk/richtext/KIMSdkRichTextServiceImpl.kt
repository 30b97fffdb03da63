/*
 * Implements the rich-text service by parsing JSON content with WJsonUtil into KIMRichTextMsg and
 * scanning its elements. One query reports whether any nested element has type "doc". The other
 * collects image store keys for reference (7) and new rich-text (32) messages. Reference content
 * wraps the rich text in a "rich_text" field, which MessageContent unwraps.
 */
package com.velberia.kim.sdk.richtext

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.richtext.KIMISdkRichTextService
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.velberia.kim.sdk.richtext.message.model.content.RichTextImage
import com.norvavio.woa.lib.utils.WJsonUtil

class KIMSdkRichTextServiceImpl : KIMISdkRichTextService {
    /**
     * Returns false for empty content or when parsing yields null. Otherwise it scans the second
     * level of elements and returns true at the first "doc".
     */
    override fun richTextContainDocs(content: String): Boolean {
        if (content != null && content.isEmpty()){
            return false
        }
        val newRichText: KIMRichTextMsg? = WJsonUtil.fromJson(content, KIMRichTextMsg::class.java)?:return false
        newRichText!!.elements.forEach {
            it.elements.forEach {
                if (it.type == "doc"){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns null for any other type or when parsing fails, and otherwise a list that may be
     * empty.
     */
    override fun richTextContainImageUrl(type: Int, content: String): List<String>? {
        if (type == TYPE_REF) {
            val messageContent = WJsonUtil.fromJson(content, MessageContent::class.java)?.getNewRichTextMsg()
            if (messageContent != null) {
                return getNewRichTextMedia(messageContent)
            }
        }
        if (type == TYPE_NEW_RICH_TEXT_TYPE) {
            val newRichText: KIMRichTextMsg? = WJsonUtil.fromJson(content, KIMRichTextMsg::class.java)
            return newRichText?.let {
                return getNewRichTextMedia(newRichText)
            }
        }
        return null
    }

    private fun getNewRichTextMedia(richTextMsg: KIMRichTextMsg): List<String>  {
        val mediaUrlList = mutableListOf<String>()
        val list = richTextMsg.allSectionElements
        // Walks sections from last to first, so keys come out in reverse document order; for
        // example [img A, text, img B] yields [B, A]. Images without a non-blank storeKey are
        // skipped.
        for (i in list.indices.reversed()) {
            val section = list[i]
            if ("img" == section.type){
                val richTextImg : RichTextImage ?= section.getContent(RichTextImage::class.java)
                richTextImg?.let {
                    if(it.storeKey != null && it.storeKey!!.isNotBlank()) {
                        mediaUrlList.add(it.storeKey!!)
                    }
                }
            }
        }

        return mediaUrlList
    }

    companion object {
        const val TYPE_REF = 7
        const val TYPE_NEW_RICH_TEXT_TYPE = 32
    }

    /**
     * The Gson target for reference messages, from which only the "rich_text" field is read.
     */
    class MessageContent {
        @SerializedName("rich_text")
        private var newRichTextMsg: KIMRichTextMsg? = null
        fun getNewRichTextMsg(): KIMRichTextMsg? {
            return newRichTextMsg
        }
    }
}
