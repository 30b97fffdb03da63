/*
 * Turns markdown into plain text by parsing and rendering it with one cached Markwon instance and
 * taking the Spanned's string. Summaries replace every newline with a space, and copy text
 * collapses runs of blank lines.
 */
package com.norvavio.woa.lib.wmarkdown.util

import android.text.Spanned
import android.text.TextUtils
import android.util.Pair
import com.norvavio.woa.lib.utils.WAppRuntime
import io.noties.markwon.Markwon
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object MarkdownContentUtil {

    /**
     * Matches a newline followed by one or more whitespace-only lines, so "a\n\n \nb" becomes
     * "a\nb"; a single newline is left alone.
     */
    private const val CHANGE_LINE_REGEX = "(\r?\n(\\s*\r?\n)+)"

    const val PicFormat = "[图片]"

    private var markwon: Markwon? = null

    @JvmStatic
    fun getMarkWonSummary(content: String?): String {
        return getMarkWonParseStr(content).replace("\n".toRegex(), " ")
    }

    /**
     * 返回markwon 富文本全文复制内容，仅处理多个换行符
     */
    @JvmStatic
    fun getCopyMarkWon(content: String?): String {
        return replaceMultipleLineFeedsWithOne(getMarkWonParseStr(content))
    }

    /**
     * 剔除原文中多行换行符的问题
     */
    @JvmStatic
    fun replaceMultipleLineFeedsWithOne(content: String?): String {
        if (content.isNullOrEmpty()) {
            return ""
        }

        return Pattern.compile(CHANGE_LINE_REGEX)
                .matcher(content)
                .replaceAll("\n")
    }

    /**
     * 获取MarkWon解析并渲染之后的文本，内容为空时返回空字符串
     */
    @JvmStatic
    fun getMarkWonParseStr(content: String?): String {
        val pair = getMarkWonAndSpanned(content)
        return pair?.second?.toString() ?: ""
    }

    /**
     * Synchronized so that only one Markwon is created and parse and render calls on it are
     * serialized. Null or empty content returns null before anything is created.
     */
    @Synchronized
    @JvmStatic
    private fun getMarkWonAndSpanned(content: String?): Pair<Markwon?, Spanned>? {
        if ((content == null) || TextUtils.isEmpty(content)) {
            return null
        }

        //markwon 只创建一次并缓存
        if (markwon == null) {
            markwon = WoaMarkdownUtil.newMarkdown(WAppRuntime.getApplication(), null, null)
        }

        val node = markwon!!.parse(content)

        val spanned = markwon!!.render(node)

        return Pair(markwon, spanned)
    }
}
