/*
 * Turns search text marked with em tags into blue highlighted text. extractHighLightList records
 * each tagged match's position in the marked text, and extractOriginText strips every tag.
 * refreshHighLightList finds each highlight text again in the stripped text, and
 * matcherSearchContent colors the positions it is given. matcherSearchContentWithString works on
 * its own and colors every literal match of each given string, ignoring case. All five functions
 * hold no state between calls.
 */
package com.velberia.kim.sdk.docs.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import java.util.regex.Pattern

/**
 *  用于处理高亮逻辑的相关工具类
 */
object DocsHighLightUtil {
    // 解析高亮内容的规则
    private val mHighLightRegex by lazy(LazyThreadSafetyMode.NONE) { "<(em)[^>]*>(.*?)</\\1>".toRegex() }

    // 去除html标签的模式串
    private val labelPattern = "<.*?>".toRegex()

    /**
     * 用于处理一个String中可能有多处匹配的高亮颜色变化
     *
     * @param originContent 原始的String内容
     * @param highLightList 需要高亮的String内容列表
     * @return 支持高亮颜色的SpannableStringBuilder
     */
    fun matcherSearchContentWithString(originContent: String, highLightList: List<String>?): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(originContent)
        // A null list gives back the text with no spans.
        highLightList ?: return spannableStringBuilder
        highLightList.forEach { s ->
            // 高亮内容按字面匹配，避免其中的正则特殊字符
            val patternC = Pattern.compile("(?i)" + Pattern.quote(s))
            val matcherC = patternC.matcher(originContent)
            // Each call to find moves past the previous match, so every match that does not
            // overlap another gets its own span.
            while (matcherC.find()) {
                // The builder was made from originContent and is never changed, so the matcher's
                // indices fit it directly.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#0A6CFF")),
                    matcherC.start(),
                    matcherC.end(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableStringBuilder
    }

    /**
     * 用于处理一个String中可能有多处匹配的高亮颜色变化
     *
     * @param originContent 原始的String内容
     * @param highLightList 由于文本替换处理后，重新生成的对面列表
     * @return 支持高亮颜色的SpannableStringBuilder
     */
    fun matcherSearchContent(
        originContent: String,
        highLightList: List<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean>?
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(originContent)
        highLightList ?: return spannableStringBuilder
        // The offset is the total tag length removed before the current bean, so a position in the
        // marked text can be moved onto the stripped text.
        var offset = 0
        val whole = originContent.length
        for (bean in highLightList) {
            val span = ForegroundColorSpan(Color.parseColor("#0A6CFF"))
            // 在一些特殊情况下，高亮起始位置和高亮结束位置的偏差，和前文高亮总偏差不一致，所以需要单独计算
            val bias = (bean.end - bean.start)-bean.highLightText.length
            val start = bean.start - offset
            val end = start + bean.highLightText.length
            // The first span past the end of the text stops the loop, and no later beans are
            // applied.
            if (end > whole) {
                break
            }
            // The offset is updated only after this bean's start has been computed, so a bean's
            // own tags never shift that bean.
            offset += bias
            spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    /**
     * 用于刷新高亮列表
     *
     * @param originContent 文本处理后的String，用于定位高亮部分的开头和结尾
     * @param highLightList 文本处理前的高亮列表
     * @return 文本处理后的高亮列表
     */
    fun refreshHighLightList(
        originContent: String,
        highLightList: List<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean>?
    ): List<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean> {
        val list = mutableListOf<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean>()
        var offset = 0
        highLightList?.forEach { docsNativeSearchHighLightBean ->
            val start = originContent.indexOf(docsNativeSearchHighLightBean.highLightText, offset)
            val end = docsNativeSearchHighLightBean.highLightText.length + start
            // In the new beans, end minus start equals the text length, so matcherSearchContent
            // sees a bias of zero for them.
            val data =
                DocsNativeSearchContentBean.DocsNativeSearchHighLightBean(start, end, docsNativeSearchHighLightBean.highLightText)
            list.add(data)
            offset = end
        }
        return list
    }

    /**
     * 用于解析含有特定html标签的文本，提取出高亮标签内标注的高亮部分
     *
     * @param highLightMark 使用特定标签标注了高亮部分的文本
     * @return 由原文本中提取出的高亮文本组成的文本
     */
    fun extractHighLight(highLightMark: String): String {
        val groups = mHighLightRegex.findAll(highLightMark).asIterable()
        if (groups.toList().isEmpty()) {
            // Text that has no em pair is returned unchanged.
            return highLightMark
        }
        val highLightBuilder = StringBuilder()
        // The inner texts of all matches are joined with nothing between them, so
        // "a<em>b</em>c<em>d</em>" gives "bd".
        repeat(groups.toList().size) { times ->
            highLightBuilder.append(groups.elementAt(times).groupValues[2])
        }
        return highLightBuilder.toString()
    }

    /**
     * 用于解析含有特定html标签的文本，提取出高亮标签内标注的高亮部分
     *
     * @param highLightMark 使用特定标签标注了高亮部分的文本
     * @return 由原文本中提取出的高亮文本组成的内容列表
     */
    fun extractHighLightList(
        highLightMark: String
    ): List<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean> {
        val pattern = mHighLightRegex.toPattern()
        val matcher = pattern.matcher(highLightMark)
        val list = mutableListOf<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean>()
        while (matcher.find()) {
            // Group 2 is not optional in the pattern, so an empty default only covers the Java
            // API's nullable type.
            val text = matcher.group(2) ?: ""
            // The start and end cover the whole match, tags included. For example, "x<em>ab</em>"
            // gives start 1 and end 12.
            val start = matcher.start()
            val end = matcher.end()
            list.add(
                DocsNativeSearchContentBean.DocsNativeSearchHighLightBean(
                    start,
                    end,
                    text
                )
            )
        }
        return list
    }

    /**
     * 用于解析含有特定html标签的文本，提取出其中原本的String内容，忽略所有html标签
     *
     * @param text 含有高亮的特定文本
     * @return 由原文本中提取出的所有纯文本组成的文本
     */
    fun extractOriginText(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        // The lazy pattern removes every tag, not only em. For example, "a<b>c</b>" becomes "ac".
        return text.replace(labelPattern, "")
    }
}
