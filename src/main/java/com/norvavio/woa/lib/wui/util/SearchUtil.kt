/*
 * Fits search results whose match is wrapped in <em>…</em> into a line of a given character count,
 * cutting from the left so the match stays visible and prefixing "..." after a cut. Only the first
 * tag pair is located, while every tag is stripped to measure the plain length. highlightLabel
 * returns coloured spans, highlight returns the trimmed tagged string, and highlightKey returns
 * the cut position alone. The shift arithmetic is repeated in all three, so a change to one
 * usually needs the same change in the others. html turns the tags into a font colour tag that
 * Html.fromHtml renders, and end trims text from the right.
 */
package com.norvavio.woa.lib.wui.util

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.max

object SearchUtil {

    private const val B_TAG = "<em>"
    private const val E_TAG = "</em>"

    /**
     * 从高亮的字符串中取出原字符串，并使其高亮颜色符合@params colorId 的颜色 并且自动剪切符合@params y的长度
     *
     * @param highlight highlight带有高亮标签的原字符串
     */
    fun highlightLabel(highlight: String, y: Int, colorId: Int): Spanned {
        val beginIndex = highlight.indexOf(B_TAG)
        val endIndex = highlight.indexOf(E_TAG)
        // With no tags both indexes are -1, so the difference is 0 and the whole string counts as
        // the highlight; adjacent tags give 4 and an empty highlight.
        val highlightText = if (endIndex - beginIndex >= 4) { //包含高亮文字
            highlight.substring(beginIndex + 4, endIndex)
        } else {
            highlight
        }
        val highlightCount = highlightText.length
        // Index in the plain text just past the match, since the opening tag starts where the
        // match starts; with no tags it is the length minus one.
        val highlightEnd = beginIndex + highlightText.length
        val rawText = highlight
            .replace(B_TAG.toRegex(), "")
            .replace(E_TAG.toRegex(), "")
        // The match ends inside the line, so the text is only trimmed on the right by end.
        if (highlightEnd < y) {
            return end(y, highlight, colorId)
        } else {
            var shiftLeftCount = 0
            // Example: "abcdefghij<em>kl</em>mn" with y 8 gives beginIndex 10 and afterCount 4, so
            // the cut starts at 10-(8-4)+1 = 7 and shows "...hij" plus the coloured "kl" and "mn".
            if (beginIndex > y) {        //highlight字符串后面的内容够长，所以直接把开始内容剪切出来
                val afterCount = rawText.length - beginIndex
                val content = if (afterCount > y) {
                    StringBuilder(highlight).substring(max(beginIndex - 1, 0))
                } else {
                    StringBuilder(highlight).substring(max(beginIndex - (y - afterCount) + 1, 0))
                }
                return Html.fromHtml(html("..." + content, colorId))
            } else {                            //highlight字符串后面的内容不够长，需要根据算法去算需要左移多少个字符
                // Half of the room left on the line once the match is placed, used as the number
                // of characters kept before it.
                val preHeight = (y - highlightCount) / 2
                val afName = rawText.length
                val highlightLength = beginIndex + 1 + highlightText.length
                if (highlightLength > preHeight) {
                    shiftLeftCount = highlightLength - preHeight - highlightCount
                }
                // When the text from the match onwards fits on the line, the cut either aligns the
                // text end with the line end or keeps preHeight characters before the match.
                if (afName - beginIndex <= y) {
                    shiftLeftCount = if (afName - beginIndex <= preHeight + highlightCount) {
                        afName - y + 1
                    } else {
                        beginIndex - preHeight
                    }
                }
                // Keeps the cut at or before the opening tag, so substring never splits the
                // markup.
                if (shiftLeftCount > beginIndex) {
                    shiftLeftCount = beginIndex
                }

                var tempStr = highlight
                val removeLen: Int = shiftLeftCount
                // A negative count, such as -1 set by the clamp above when no opening tag was
                // found, leaves the string uncut.
                if (removeLen > -1) {
                    tempStr = StringBuilder(tempStr).substring(removeLen)
                }
                return Html.fromHtml(
                    html(
                        if (removeLen > 0) "..." + tempStr else tempStr,
                        colorId
                    )
                )
            }
        }
    }

    /**
     * Same cut as highlightLabel but returns the tagged string without colouring, and text that
     * ends exactly at the line limit is kept whole.
     */
    fun highlight(highlight: String, charactersCanShowALine: Int): String {
        var highlight = highlight
        val beginIndex = highlight.indexOf(B_TAG)
        val endIndex = highlight.indexOf(E_TAG)
        val highlightText = if (endIndex - beginIndex >= 4) { //包含高亮文字
            highlight.substring(beginIndex + 4, endIndex)
        } else {
            highlight
        }
        val highlightCount = highlightText.length
        val highlightEnd = beginIndex + highlightText.length
        val rawText = highlight
            .replace(B_TAG.toRegex(), "")
            .replace(E_TAG.toRegex(), "")
        if (highlightEnd <= charactersCanShowALine) {
            return highlight
        } else {
            var shiftLeftCount = 0
            if (beginIndex >= charactersCanShowALine) {       //highlight 字符串开始放置后面的内容够长，所以直接把开始内容剪切出来
                // Plain characters after the first character of the match.
                val end = rawText.length - beginIndex - 1
                if (end > charactersCanShowALine) {
                    highlight = highlight.substring(max(beginIndex - 1, 0))
                } else {
                    // Example: "abcdefghij<em>kl</em>mn" with 8 characters gives end 3, so the cut
                    // is at 10-(8-3)+1 = 6, giving "...ghij<em>kl</em>mn".
                    highlight =
                        highlight.substring(beginIndex - max(charactersCanShowALine - end, 0) + 1)
                }
                highlight = "..." + highlight
            } else {                            //highlight字符串后面的内容不够长，需要根据算法去算需要左移多少个字符
                WLog.debugLog("View", "highlight, charactersCanShowALine: $charactersCanShowALine")
                // Clamped at 0 so a match longer than the line does not give a negative lead.
                val preHeight = (max(charactersCanShowALine - highlightCount, 0)) / 2
                val afName = rawText.length
                val highlightLength = beginIndex + 1 + highlightText.length
                if (highlightLength > preHeight) {
                    shiftLeftCount = highlightLength - preHeight - highlightCount
                }
                if (afName - beginIndex <= charactersCanShowALine) {
                    shiftLeftCount = if (afName - beginIndex <= preHeight + highlightCount) {
                        afName - charactersCanShowALine + 1
                    } else {
                        beginIndex - preHeight
                    }
                }
                if (shiftLeftCount > beginIndex) {
                    shiftLeftCount = beginIndex
                }

                val removeLen: Int = shiftLeftCount
                if (removeLen > -1) {
                    highlight = highlight.substring(removeLen)
                }
                if (removeLen > 0) {
                    highlight = "...$highlight"
                }
            }
            return highlight
        }
    }

    /**
     * 动态剪裁文字，获取需要高亮的文字下标
     */
    fun highlightKey(highlight: String, charactersCanShowALine: Int): Int {
        val highlightOrigin = highlight
        val beginIndex = highlightOrigin.indexOf(B_TAG)
        val endIndex = highlightOrigin.indexOf(E_TAG)
        var highlight = highlightOrigin

        if (beginIndex >= 0 && endIndex >= 0) {
            if (endIndex - beginIndex >= 4) { //包含高亮文字
                // Only replaces the working string with the match when a proper tag pair was
                // found; otherwise the whole input is measured as the match.
                if (endIndex < highlight.length) {
                    highlight = highlight.substring(beginIndex + 4, endIndex)
                }
            }
        }
        val highlightCount = highlight.length
        val highlightEnd = beginIndex + highlight.length
        val rawText = highlightOrigin
            .replace(B_TAG.toRegex(), "")
            .replace(E_TAG.toRegex(), "")
        if (highlightEnd <= charactersCanShowALine) {
            return 0
        } else {
            var shiftLeftCount = 0
            if (beginIndex >= charactersCanShowALine) {       //highlight 字符串开始放置后面的内容够长，所以直接把开始内容剪切出来
                val end = rawText.length - beginIndex - 1
                if (end > charactersCanShowALine) {
                    shiftLeftCount = beginIndex - 1
                } else {
                    shiftLeftCount =
                        beginIndex - max(charactersCanShowALine - end, 0) + 1
                }
            } else {                            //highlight字符串后面的内容不够长，需要根据算法去算需要左移多少个字符
                WLog.debugLog("View", "highlight, charactersCanShowALine: $charactersCanShowALine")
                val preHeight = (max(charactersCanShowALine - highlightCount, 0)) / 2
                val afName = rawText.length
                val highlightLength = beginIndex + 1 + highlight.length
                if (highlightLength > preHeight) {
                    shiftLeftCount = highlightLength - preHeight - highlightCount
                }
                if (afName - beginIndex <= charactersCanShowALine) {
                    shiftLeftCount = if (afName - beginIndex <= preHeight + highlightCount) {
                        afName - charactersCanShowALine + 1
                    } else {
                        beginIndex - preHeight
                    }
                }
                if (shiftLeftCount > beginIndex) {
                    shiftLeftCount = beginIndex
                }

                val removeLen: Int = shiftLeftCount
                // A negative shift becomes 0, so callers always get a non-negative index.
                if (removeLen > -1) {
                    shiftLeftCount = removeLen
                } else {
                    shiftLeftCount = 0
                }
            }
            return shiftLeftCount
        }
    }

    /**
     * 如果最后一个文字是在一行的结尾　则手动加一个"…"并标色
     *
     * @param height   最小高度
     * @param afName   highlightStr
     * @param allColor 全局统一高亮色
     */
    private fun end(height: Int, afName: String, allColor: Int): Spanned {
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder, which delete and
        // append then modify.
        val tempName = Html.fromHtml(html(afName, allColor)) as SpannableStringBuilder
        return if (tempName.length > height - 1) {
            tempName.delete(height - 1, tempName.length).append("...")
        } else tempName
    }

    /**
     * 把字符串里的高亮标签去掉
     *
     * @param highlightStr 高亮字符串
     */
    fun getRawString(highlightStr: String?): String {
        // Null and empty input both give an empty string.
        return if (!highlightStr.isNullOrEmpty()) {
            (highlightStr
                .replace(B_TAG.toRegex(), "")
                .replace(E_TAG.toRegex(), ""))
        } else {
            ""
        }
    }

    private fun html(src: String, color: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, so a colour of 0xFFFF0000 becomes "#FF0000".
        return src.replace(B_TAG.toRegex(), "<font color=\"" + String.format("#%06X", 0xFFFFFF and color) + "\">")
            .replace(E_TAG.toRegex(), "</font>")
    }
}
