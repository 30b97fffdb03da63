/*
 * Builds Markwon renderers with this library's plugins and reworks markdown text before and after
 * rendering. It finds image and link syntax with regular expressions, shortens long links that the
 * WMarkdown callback accepts, and inserts "  \n" hard line breaks around images and those links.
 * parseImage yields ascending offsets that insertLineSplit consumes, and handleAtMe chains
 * getHyperLinkParams, isLineChangeLink and insertSingLineStr. For truncated display, getShowStr
 * cuts the rendered text at a line end and getRenderSpannable copies the original spans onto the
 * cut text; both use isEndInSingleLineSpan to check whether the cut falls inside an image span or
 * a shortened link span. Nothing is stored between calls, and the only outside input is
 * WMarkdown.mCallback.
 */
package com.norvavio.woa.lib.wmarkdown.util

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.util.Pair
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wmarkdown.config.WMarkdown
import com.norvavio.woa.lib.wmarkdown.config.WoaHtmlConfigure
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.handle.MarkdownParagraphVisitor
import com.norvavio.woa.lib.wmarkdown.handle.NoAddNewLinesBlockHandler
import com.norvavio.woa.lib.wmarkdown.plugin.LinkHandlerPlugin
import com.norvavio.woa.lib.wmarkdown.plugin.MDImagesPlugin
import com.norvavio.woa.lib.wmarkdown.plugin.WoaStyleLightPlugin
import com.norvavio.woa.lib.wmarkdown.plugin.WoaStyleNightPlugin
import com.norvavio.woa.lib.wmarkdown.span.WoaImageSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaLinkSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import java.util.regex.Pattern
import org.commonmark.node.Paragraph

object WoaMarkdownUtil {

    /**
     * 获取markdown实例构造器，预加载 ext、plugin 等
     *
     *
     * 注意：
     * 渲染时不根据系统的亮色和夜色实现渲染效果，由传入的 isLight 决定。
     */
    @JvmStatic
    fun getBaseWoaMarkdownBuilder(context: Context, isLight: Boolean): Markwon.Builder {
        // Returns the builder unbuilt so callers such as newMarkdown can add more plugins before
        // build().
        val builder = Markwon.builder(context)
            .usePlugin(MDImagesPlugin.create(context))
            .usePlugin(HtmlPlugin.create(WoaHtmlConfigure()))
            .usePlugin(StrikethroughPlugin.create())//删除线
            .usePlugin(
                TaskListPlugin.create(
                    WoaMDConfig.instance().TASK_LIST_CHECKED_FILL_COLOR,
                    WoaMDConfig.instance().TASK_LIST_NORMAL_OUTLINE_COLOR,
                    WoaMDConfig.instance().TASK_LIST_CHECK_MARK_COLOR
                )
            ) // 任务列表
        //多套主题支持，由 isLight 决定
        if (isLight) {
            builder.usePlugin(WoaStyleLightPlugin.create())
        } else {
            builder.usePlugin(WoaStyleNightPlugin.create())
        }
        // Inline plugin that swaps in the library's block handler and renders Paragraph nodes with
        // MarkdownParagraphVisitor instead of Markwon's defaults.
        builder.usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                builder.blockHandler(NoAddNewLinesBlockHandler())
                builder.on(Paragraph::class.java, MarkdownParagraphVisitor())
            }
        })
        return builder
    }

    @JvmStatic
    fun getMarkWonSpannable(input: String): Spannable {
        // Uses the application context with no click listener or tag, so links in the result are
        // not wired to any listener.
        val markwon = newMarkdown(WAppRuntime.getApplication(), null, null)
        val node = markwon.parse(input)
        return Spannable.Factory.getInstance().newSpannable(markwon.render(node))
    }

    fun newMarkdown(
        context: Context,
        clickListener: LinkHandlerPlugin.LinkClickListener?,
        tag: Any?
    ): Markwon {
        val linkHandlerPlugin = LinkHandlerPlugin()
        linkHandlerPlugin.setListener(clickListener, tag)
        // Always passes isLight = true, so every Markwon from this method uses the light style
        // plugin.
        return getBaseWoaMarkdownBuilder(context, true)
            .usePlugin(linkHandlerPlugin)
            .build()
    }

    @JvmStatic
    fun isContainImage(markdownStr: String?): Boolean {
        // Image syntax: "![", alt text without '[', "](" and a lazy target, then a lookahead that
        // requires no ')' before the next '(' or the end. A target holding ')' therefore grows
        // until that holds: for "![a](x)y)" the match is the whole string, not "![a](x)".
        return !markdownStr.isNullOrEmpty() && Pattern.compile("!\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))")
            .matcher(markdownStr).find()

    }

    /**
     * Returns null for null or empty input but an empty list when no image matches; each entry is
     * the whole "![..](..)" text, not just the target.
     */
    fun getImageList(markdownStr: String?): ArrayList<String>? {
        if (markdownStr.isNullOrEmpty()) {
            return null
        }

        val list = arrayListOf<String>()
        val m =
            Pattern.compile("!\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))").matcher(markdownStr)
        while (m.find()) {
            list.add(m.group())
        }
        return list
    }

    fun getHyperLinkParams(input: String?): Array<String>? {
        if (input.isNullOrEmpty()) {
            return null
        }

        var str: Array<String>? = null
        // Only the first "[title](link)" is read; for "[abc](x) [d](y)" the result is ["abc",
        // "x"]. The pattern has exactly two groups, so a match yields title then link.
        val matcher = Pattern.compile("\\[(.*?)]\\((.*?)\\)").matcher(input)
        if (!matcher.find()) {
            return null
        }
        val count = matcher.groupCount()
        val hasQuote = count == 2
        if (hasQuote) {
            val title = matcher.group(1) ?: return null
            val link = matcher.group(2) ?: return null
            str = arrayOf(title, link)
        }
        return str
    }


    /**
     * 处理@
     */
    @JvmStatic
    fun handleAtMe(markdownStr: String): String {
        // Same pattern as the image one without the leading '!', so it also matches the "[..](..)"
        // part inside image syntax.
        val regex = "\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))"
        val pMSG = Pattern.compile(regex)
        val matcher = pMSG.matcher(markdownStr)

        val posArr = ArrayList<Pair<Int, Int>>()
        val mdStrArr = ArrayList<String>()
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()

            val hyperLink = markdownStr.substring(start, end)
            val hyperLinkParams = getHyperLinkParams(hyperLink)
            if ((hyperLinkParams != null) && (hyperLinkParams.size == 2) && !TextUtils.isEmpty(
                    hyperLinkParams[0]
                ) && !TextUtils.isEmpty(hyperLinkParams[1])
            ) {
                val showStr = hyperLinkParams[0]
                val link = hyperLinkParams[1]
                if (isLineChangeLink(showStr, link)) {
                    // isLineChangeLink has already checked that the title is longer than 15
                    // characters, so this keeps 15 and adds "...": a 20-character title becomes 18
                    // characters.
                    val valStr = showStr.substring(0, 15) + "..."
                    // Prefix and suffix come from the unmodified string, so each break decision
                    // looks at the original neighbours of the link.
                    val preStr = markdownStr.substring(0, start)
                    val suffixStr = markdownStr.substring(end)

                    var insertStr = "[ $valStr]($link)"
                    insertStr = insertSingLineStr(preStr, suffixStr, insertStr)
                    posArr.add(Pair(start, end))
                    mdStrArr.add(insertStr)
                }
            }
        }

        if (posArr.size == 0) {
            return markdownStr
        }

        var resultStr = StringBuilder(markdownStr)
        // Replaces from the last match to the first, so each recorded start/end still points into
        // text that has not yet shifted.
        for (i in posArr.size - 1 downTo 0) {
            val range = posArr[i]
            val replaceStr = mdStrArr[i]
            resultStr = resultStr.replace(range.first, range.second, replaceStr)
        }
        return resultStr.toString()
    }

    /**
     * 根据前后字符串决定是否在插入内容前后加上 “  \n”
     */
    fun insertSingLineStr(prefix: String, suffix: String, insertStr: String): String {
        var resultStr = ""
        val trimPreStr = trimSpace(prefix)
        // trimSpace strips only ' ', so "text  \n  " still counts as ending with a newline. An
        // empty prefix does not, so a link at the very start also gets a leading break.
        if (!trimPreStr.endsWith("\n")) {
            resultStr += "  \n"
        }

        resultStr += insertStr
        val trimSuffixStr = trimSpace(suffix)
        if (!trimSuffixStr.startsWith("\n")) {
            resultStr += "  \n"
        }
        return resultStr
    }

    /**
     * 找出md中的图片及图片之间文本的位置（索引）
     *
     * @param md 待插入内容的markdown字符串
     * @return 所有位置list
     */
    @JvmStatic
    fun parseImage(md: String): ArrayList<Int> {
        val regex = "!\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))"
        val pImg = Pattern.compile(regex)
        val matcher = pImg.matcher(md)
        val indexArr = ArrayList<Int>()
        var t = 0
        var lastImageEnd = 0
        while (matcher.find()) {
            val start = matcher.start() //前闭
            // The first image contributes only its start; its end is added only if text follows
            // before the next image.
            if (t == 0) {
                indexArr.add(start)
            } else {
                if (start > 0) {
                    val betweenImgText = md.substring(lastImageEnd, start)
                    val replace = Pattern.compile("\n").matcher(betweenImgText).replaceAll("")
                    // Newlines and all characters up to ' ' are dropped before the test, so images
                    // separated only by whitespace add no offsets. For "a![x](u)b![y](v)" the list
                    // is [1, 8, 9]; the end of the last image is never added.
                    if (t <= 0 || !TextUtils.isEmpty(replace.trim { it <= ' ' })) {
                        //连续的文本处理，分割
                        indexArr.add(lastImageEnd)
                        indexArr.add(start)
                    }
                }
            }
            lastImageEnd = matcher.end() //后开
            t++
        }
        return indexArr
    }

    /**
     * 在图片与图片或文字的直接加上两个空格和一个换行符，确保markdown语法在换行
     *
     * @param indexArr 图片索引list
     * @param md       原始的markdown字符串
     * @return 插入换行符后的markdown字符串
     */
    @JvmStatic
    fun insertLineSplit(indexArr: ArrayList<Int>, md: String): String {
        val mdBuilder = StringBuilder(md)
        var insertCount = 0
        for (i in indexArr.indices) {
            val index = indexArr[i]
            // Each earlier insertion added 3 characters ("  \n"), so the original offset is
            // shifted by insertCount. Traced on [1, 8, 9] above, inserts go at 1, 11 and 15,
            // giving "a  \n![x](u)  \nb  \n![y](v)".
            val insertIndex = index + insertCount
            // Offsets at or past the current end are not inserted, and later ones, being larger,
            // are skipped too.
            if (insertIndex >= mdBuilder.length) {
                break
            }

            //插入“  \n ”
            val preHandle = mdBuilder.substring(0, insertIndex)
            val preTrim = trimSpace(preHandle)
            var needInsert = !preTrim.endsWith("\n")

            // For the last offset, a break is still forced when the rest of the text consists only
            // of image syntax. Any leftover character, even whitespace, counts as content here.
            if (!needInsert && i == indexArr.size - 1) {
                val leftStr = mdBuilder.substring(insertIndex)
                val imageRegex = "!\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))"
                //去除图片
                val withoutImages = Regex(imageRegex).replace(leftStr, "")
                //剩余内容为空，说明尾部只有图片，需要插入换行
                if (TextUtils.isEmpty(withoutImages)) {
                    needInsert = true
                }
            }

            if (needInsert) {
                mdBuilder.insert(insertIndex, "  \n")
                insertCount += 3
            }
        }
        return mdBuilder.toString()
    }

    /**
     * 获取原始Spannable中 对应行内容的结尾处理后的字符串
     */
    @JvmStatic
    fun getShowStr(spannable: Spannable, lineEndIndex: Int, spansArr: ArrayList<Any>): String {
        val preStr = spannable.toString().substring(0, lineEndIndex)
        val preTrim = trimSpace(preStr)
        // If the cut falls right after a newline (ignoring spaces), the trailing whitespace is
        // removed with trim() and "..." is added directly.
        return if (preTrim.endsWith("\n")) {
            "${preTrim.trim()}..."
        } else {
            if (spansArr.isEmpty()) {
                // lastIndexOf gives -1 when there is no newline, so the line length is
                // lineEndIndex + 1. With lineEndIndex 20 that is 21 ≥ 15, so 17 characters plus
                // "..." keep the result at 20.
                if (lineEndIndex - preStr.lastIndexOf("\n") >= 15) {
                    if (lineEndIndex > 3) {
                        "${spannable.toString().substring(0, lineEndIndex - 3)}..."
                    } else {
                        "${spannable.toString().substring(0, lineEndIndex)}..."
                    }
                } else {
                    "${spannable.toString().substring(0, lineEndIndex)}..."
                }
            } else {
                //如果lineEndIndex处是在某一色块中，另做处理
                if (isEndInSingleLineSpan(spannable, spansArr, lineEndIndex)) {
                    // Returned without "..." because getRenderSpannable replaces that span with
                    // its own "\n ..." ending.
                    return spannable.toString().substring(0, lineEndIndex)
                }

                val lastIndex = spannable.toString().substring(0, lineEndIndex).lastIndexOf("\n")
                if (lineEndIndex - lastIndex >= 15) {
                    if (lineEndIndex > 3) {
                        "${spannable.toString().substring(0, lineEndIndex - 3)}..."
                    } else {
                        "${spannable.toString().substring(0, lineEndIndex)}..."
                    }
                } else {
                    "${spannable.toString().substring(0, lineEndIndex)}..."
                }
            }

        }
    }

    /**
     * 判断可见内容的链接是否需要缩略
     */
    fun isLineChangeLink(title: String, link: String): Boolean {
        // Returns true only for a non-empty title longer than 15 characters whose link the
        // registered callback reports as an at-me link; with no callback set, the result is false.
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(title)) {
            return false
        }

        if (title.length <= 15) {
            return false
        }

        if (WMarkdown.mCallback?.isAtMeLink(link) == true) {
            return true
        }

        return false
    }

    /**
     * 判断lineEndIndex处是否在某一行内特殊色块中
     */
    fun isEndInSingleLineSpan(spannable: Spannable, spans: List<Any>?, lineEndIndex: Int): Boolean {
        if (spans.isNullOrEmpty()) return false

        // Text of the whole spannable is rebuilt for each span; the range test counts both ends,
        // so a cut exactly at a span's start or end counts as inside.
        spans.forEach {
            val spanStart = spannable.getSpanStart(it)
            val spanEnd = spannable.getSpanEnd(it)
            val showStr = spannable.toString()
            if (isInSingLineSpan(showStr, it, lineEndIndex, spanStart, spanEnd)) {
                return true
            }
        }
        return false
    }

    private fun isInSingLineSpan(
        showStr: String,
        span: Any,
        lineEndIndex: Int,
        start: Int,
        end: Int
    ): Boolean {
        return start <= lineEndIndex && lineEndIndex <= end && isSingLineSpan(
            showStr,
            span,
            start, end
        )
    }

    private fun isSingLineSpan(showStr: String, span: Any, start: Int, end: Int): Boolean {
        // Image spans always count as single-line. Link spans count only when their visible text
        // would be shortened by handleAtMe's rule.
        if (span is WoaImageSpan) return true
        if (span is WoaLinkSpan) {
            val showLink = showStr.substring(start, end)
            if (isLineChangeLink(showLink, span.link)) {
                return true
            }
        }
        return false
    }


    /**
     * 通过spans和lineEndIndex获取将要渲染的Spannable
     */
    @JvmStatic
    fun getRenderSpannable(
        spannable: Spannable,
        spans: MutableList<Any>?,
        lineEndIndex: Int,
        showStr: String
    ): Spannable {
        val builder = Spannable.Factory.getInstance().newSpannable(showStr)
        // Spans are read from spannable but set on builder, whose text is showStr; the offsets of
        // the two texts are taken to line up up to lineEndIndex.
        if (spans.isNullOrEmpty()) return builder
        for (it in spans) {
            val spanStart = spannable.getSpanStart(it)
            val spanEnd = spannable.getSpanEnd(it)
            if (isInSingLineSpan(spannable.toString(), it, lineEndIndex, spanStart, spanEnd)) {
                //单行的更改结尾的处理，重新绘制
                spans.remove(it)
                // Cuts showStr at the span start and appends "\n ...": for a span at 10..30 and a
                // cut at 20, text from 10 on becomes "\n ..." and rendering restarts with the cut
                // at 10.
                val newShowStr = StringBuilder(showStr).replace(
                    spanStart,
                    spanEnd,
                    "\n ..."
                ).toString()
                // The recursive call reads positions from builder, which holds only the spans
                // copied so far; spans not yet attached report -1 and are skipped.
                return getRenderSpannable(builder, spans, spanStart, newShowStr)
            }

            //span 完全在行尾之前，原样设置
            if (lineEndIndex > spanEnd) {
                if (spanStart < spanEnd) {
                    builder.setSpan(it, spanStart, spanEnd, spannable.getSpanFlags(it))
                }
                continue
            }

            //span 跨过行尾时，截断到行尾
            if (spanStart < lineEndIndex) {
                builder.setSpan(
                    it, spanStart, Math.min(lineEndIndex, builder.length),
                    spannable.getSpanFlags(it)
                )
            }
        }

        return builder
    }

    @JvmStatic
    fun trimSpace(text: String): String {
        var start = 0
        var len = text.length
        // Only the ' ' character is stripped, not tabs or newlines, so callers can test for a real
        // trailing or leading "\n": "ab \n  " becomes "ab \n".
        while (start < len && text[start] == ' ') {
            start++
        }
        while (start < len && text[len - 1] == ' ') {
            len--
        }
        // Returns the same string instance when there is nothing to strip.
        return if (start > 0 || len < text.length) {
            text.substring(start, len)
        } else {
            text
        }
    }

}
