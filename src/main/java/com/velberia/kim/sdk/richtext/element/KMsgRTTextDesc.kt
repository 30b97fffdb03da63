/*
 * Converts an inline text element into styled text. A companion parser turns the element's style
 * into an RTTextContent that is handed to the RTTextDecs constructor. appendToText then lets the
 * base class write the text and strips email spans from the TextView afterwards. The sender's own
 * text colors are remapped through a fixed palette table, while received messages keep the color
 * as sent. Link color comes from the chat module's message list configuration.
 */
package com.velberia.kim.sdk.richtext.element

import android.graphics.Color
import android.widget.TextView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineStyle
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineText
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.RTTextDecs
import com.norvavio.woa.lib.wui.richtext.spans.RTEmailSpan

class KMsgRTTextDesc(
    richTextInlineText: RichTextInlineText,
    message: MessageItem
) : RTTextDecs(
    parseRTContent(richTextInlineText, message)
) {

    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        super.appendToText(textView, rtControllerInter)
        // 移除 appendToText 的过程中，自动识别的邮箱地址
        val editableText = textView.editableText
        if (editableText != null) {
            val emailSpans = editableText.getSpans(0, editableText.length, RTEmailSpan::class.java)
            emailSpans.forEach { emailSpan ->
                editableText.removeSpan(emailSpan)
            }
        }
    }

    companion object {
        /**
         * Keys are stored uppercase hex colors, and values are the colors shown for them on the
         * sender's own messages. Colors not listed pass through unchanged.
         */
        private val RECEIVE_SEND_TEXT_COLOR_MAP = mapOf(
            "#0C0F17" to "#FFFFFF",
            "#757575" to "#C7D3FF",
            "#E2651A" to "#FFA077",
            "#D1A300" to "#D1BC00",
            "#58A401" to "#7CC41F"
        )

        private fun parseRTContent(
            richTextInlineText: RichTextInlineText,
            message: MessageItem
        ): RTTextContent {
            // 文本内容
            val text = richTextInlineText.text ?: ""
            // 文本格式相关参数
            val rtParam = parseRTParam(richTextInlineText.style, message)
            return RTTextContent(text, rtParam)
        }

        /**
         * 解析文本相关格式
         */
        private fun parseRTParam(
            richTextInlineStyle: RichTextInlineStyle?,
            message: MessageItem
        ): RTTextParam {
            val msgListConfig = KIM.getChatModule().chatMessageListConfig

            // 获取默认的文字颜色
            val textColor = parseTextColor(
                richTextInlineStyle?.color,
                isReceiveMsg = !message.isMine
            )
            // 获取文本背景色
            val textBgColor = str2Color(richTextInlineStyle?.backgroundColor)
            // 文本链接和邮箱地址的文字颜色, 发出的消息和收到的消息分别使用 config 中配置的颜色
            val linkTextColor = if (message.isMine) {
                WResourcesUtil.getColor(msgListConfig.messageHighlightTextColorSend)
            } else {
                WResourcesUtil.getColor(msgListConfig.messageHighlightTextColorReceive)
            }

            // Each missing style flag defaults to false.
            return RTTextParam(
                richTextInlineStyle?.bold ?: false,
                richTextInlineStyle?.italic ?: false,
                richTextInlineStyle?.underline ?: false,
                richTextInlineStyle?.strikeThrought ?: false,
                textColor,
                textBgColor,
                linkTextColor,
                null
            )
        }

        /**
         * 如果发出的消息文字颜色是 #0C0F17, 则页面显示的是 #FFFFFF , 对方收到的消息是 #0C0F17
         * 如果发出的消息文字颜色是 #757575, 则页面显示的是 #C7D3FF , 对方收到的消息是 #757575
         * 如果发出的消息文字颜色是 #E2651A, 则页面显示的是 #FFA077 , 对方收到的消息是 #E2651A
         * 如果发出的消息文字颜色是 #D1A300, 则页面显示的是 #D1BC00 , 对方收到的消息是 #D1A300
         * 如果发出的消息文字颜色是 #58A401, 则页面显示的是 #7CC41F , 对方收到的消息是 #58A401
         */
        private fun parseTextColor(colorStr: String?, isReceiveMsg: Boolean): Int? {
            var replaceColorStr = colorStr
            if (!isReceiveMsg) {
                // 如果自己发出的消息文字颜色是 #0C0F17, 则转换成 #FFFFFF

                replaceColorStr = RECEIVE_SEND_TEXT_COLOR_MAP[colorStr?.uppercase() ?: ""].let {
                    if (it.isNullOrEmpty()){
                        colorStr
                    }else{
                        it
                    }
                }
            }

            return str2Color(replaceColorStr)
        }

        /**
         * String转换颜色值
         */
        private fun str2Color(colorStr: String?): Int? {
            // Null, empty or unparsable strings such as "#12" return null instead of propagating
            // the exception that Color.parseColor throws on bad input.
            if (colorStr.isNullOrEmpty()) {
                return null
            }

            return try {
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                null
            }
        }
    }
}
