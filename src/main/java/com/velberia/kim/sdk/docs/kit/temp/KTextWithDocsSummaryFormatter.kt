/*
 * Builds the chat-list summary text for text messages whose JSON ext field lists a highlight of
 * type 2 or 6. The ext is parsed into KDocsMsgExtraContent and its highlights are checked. On a
 * match, handleContent has KMsgHighlightManager build spanned text, rewrites member and document
 * spans, and returns plain text. Other messages go to the superclass formatter, and if
 * handleContent throws, the raw message text is used.
 */
package com.velberia.kim.sdk.docs.kit.temp

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.span.KAtNameClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.hightlight.KAtCardLinkSpan
import com.velberia.kim.sdk.docs.hightlight.KAtDocSpan
import com.velberia.kim.sdk.docs.hightlight.model.KDocsMsgExtraContent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KTextWithDocsSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // Recalled messages, non-text messages and messages with an empty ext skip straight to the
        // superclass summary.
        if (message != null && !message.isRecall() && message.isText() && !TextUtils.isEmpty(message.ext)) {
            // A null parse result flows through the safe calls below as a null highlight list,
            // which counts as no match.
            val msgExtraContent = WJsonUtil.fromJson(
                message.ext,
                KDocsMsgExtraContent::class.java
            )
            val hasDocsHL = hasDocsHighLight(msgExtraContent?.ext?.highlights)
            if (hasDocsHL) {
                val msgContent = message.content
                val txt = (msgContent as? KIMCoreTextMessage)?.text
                // Once a matching highlight is found, empty or non-text content yields an empty
                // summary instead of the superclass result.
                return if (!txt.isNullOrEmpty()) {
                    // Starts as the raw text so that an exception in handleContent still leaves a
                    // usable summary.
                    var mTxt = txt
                    try {
                        mTxt = handleContent(WAppRuntime.getApplication(), txt, message)
                    } catch (e: Exception) {
                        WLog.logError("blockingGetFormattedChatSummary error:" + e.message)
                    }
                    mTxt
                } else {
                    ""
                }
            }
        }
        return super.blockingGetFormattedChatSummary(message)
    }

    /**
     * 无卡片 高亮文档 + @文档
     */
    private fun hasDocsHighLight(highLights: List<KHighlight>?): Boolean {
        if (highLights != null && highLights.isNotEmpty()) {
            for (highLight in highLights) {
                // The first highlight of type 2 or 6 returns true; a null or empty list, or one
                // with neither type, returns false.
                if (highLight.type == 2 || highLight.type == 6)
                    return true
            }
        }
        return false
    }

    /**
     * 处理成员卡点
     * 删除成员后需要在头部添加空格
     *
     * @param ctx      ctx
     * @param source   消息体
     * @param imentity message
     */
    private fun handleContent(ctx: Context, source: String, imentity: KIMCoreMessage): String {
        val manager = KMsgHighlightManager.instance
        // A TextView built from ctx is passed to updateHighlight; it is not added to any layout
        // here.
        val textView = TextView(ctx)
        val p = KMsgHighlightManager.Params()
        p.needDecorate = false
        var str: CharSequence? = manager.updateHighlight(source, textView, imentity, p)
        // If updateHighlight returns null or non-spanned text, source is returned unchanged.
        if (str is Spannable) {
            val spans = str.getSpans(0, source.length, KHighlightClickSpan::class.java)
            if (spans.isNotEmpty()) {
                // The builder copies the text along with its spans, so getSpanStart below tracks
                // positions as earlier edits shift them.
                val builder = SpannableStringBuilder(str)
                //删除成员后需要在头部添加空格
                for (span in spans) {
                    if (span is KAtNameClickSpan) {
                        // For a member marked outside, a span starting at 3 has character 3
                        // replaced by a space, and a span starting at 0 has that character
                        // removed; a start of -1 is left as is.
                        if (span.outside) {
                            // 当前成员已经离开会话
                            val start = builder.getSpanStart(span)
                            if (start > 0) {
                                builder.replace(start, start + 1, " ")
                            } else if (start == 0) {
                                builder.delete(start, start + 1)
                            }
                        }
                        // Member spans never reach the document check below.
                        continue
                    }
                    //是否为文档点击
                    if (span is KAtDocSpan||span is KAtCardLinkSpan) {
                        val start = builder.getSpanStart(span)
                        // The summary document label from resources is inserted before each
                        // document or card-link span, and the range check skips spans whose start
                        // is -1.
                        if (start in 0 until builder.length) {
                            builder.insert(start, ctx.getString(R.string.im_chat_summary_doc_txt))
                        }
                    }
                }
                str = builder
                // toString drops all spans, so callers get plain text.
                return str.toString()
            }
        }
        return source
    }

}
