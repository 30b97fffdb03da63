/*
 * Finds where at-all mentions sit in a message's search summary and turns those ranges into
 * colored replacement text. atAllProcessor stores the search flag and optional spanned text in
 * this object's fields, picks a strategy by message type, and returns (start, end) ranges into the
 * summary; replaceAndHighlightAtAll then takes such ranges. Rich-text types are first flattened
 * into ordered (flag, text) segments, where flag 1 marks an at-all mention, and
 * highlightSpanWithStringMatching finds those segments in the summary. Plain text uses the spans
 * stored in the message's ext JSON and remaps them when the summary is only a cut-out window of
 * the raw text.
 */
package com.velberia.kim.sdk.search.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.SearchUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.RefMsg
import com.norvavio.woa.sdk.msgtransform.model.tag.PicTextElementBean
import com.norvavio.woa.sdk.msgtransform.model.tag.PicTextExtBean
import com.norvavio.woa.sdk.msgtransform.model.tag.RichTextRootElementBean

object HighLightUtil {
    /**
     * Mention id that marks an at-all mention, both in ext highlights and in rich-text mention
     * elements.
     */
    private const val ID_ALL = "-1"
    private val TAG = "HighLightUtil"
    private const val TYPE_MENTION = "mention"
    private const val TYPE_IMG = "img"
    private const val ELEMENT_IMG = "[图片]"
    /**
     * Every atAllProcessor call sets this, and the segment builders read it to choose image text,
     * so they follow the most recent call on this shared object.
     */
    private var mIsInSearch = false
    /**
     * Read only inside atAllProcessor; when null, the message summary is used instead.
     */
    private var mSpanned: CharSequence? = null;

    fun atAllProcessor(
        item: SearchMessage,
        isInSearch: Boolean = false,
        spanned: CharSequence? = null
    ): List<Pair<Int, Int>> {
        mIsInSearch = isInSearch;
        mSpanned = spanned;
        // msgSummary is force-unwrapped, so a call with no spanned text and a null summary throws
        // before any branch runs.
        val sourceString = mSpanned ?: item.msgSummary!!
        return when (item.type) {
            0 -> {
                //普通文本消息
                atAllCommonTextAbstractProcessor(item, sourceString.toString())
            }

            32 -> {
                //新富文本
                highlightSpanWithStringMatching(
                    sourceString,
                    processNewPicTextMessage(item)
                )
            }

            18 -> {
                //图文混排
                highlightSpanWithStringMatching(
                    sourceString,
                    processPicTextMessage(
                        item,
                        atAllRichTextAbstractProcessor(item)
                    )
                )
            }

            // For quotes the content is parsed as RefMsg: a non-empty richTextMsg wins over a
            // non-empty text, and anything else takes the older picture-text path.
            7 -> {
                //引用消息
                if (isNewRichText(item)) {
                    //新富文本
                    highlightSpanWithStringMatching(
                        sourceString,
                        processRefMessage(item)
                    )
                } else if (isCommonText(item)) {
                    //普通引用消息
                    atAllCommonTextAbstractProcessor(item, sourceString.toString())
                } else {
                    //旧富文本
                    highlightSpanWithStringMatching(
                        sourceString,
                        processPicTextMessage(
                            item,
                            atAllRichTextAbstractProcessor(item)
                        )
                    )
                }
            }

            else -> {
                // Unknown message types produce no highlight ranges.
                ArrayList()
            }
        }
    }

    /**
     * 旧@类型消息的搜索摘要高亮计算
     */
    private fun atAllCommonTextAbstractProcessor(
        msgEntity: SearchMessage,
        showText: String
    ): List<Pair<Int, Int>> {
        // Any failure, including indexing an empty span list further down, is logged and ends in
        // an empty result.
        try {
            var highlightStringList = mutableListOf<Pair<Int, Int>>()
            // 解析 at 全部的位置
            val extInfo: PicTextExtBean? = if (msgEntity.ext != null) {
                WJsonUtil.fromJson(msgEntity.ext, PicTextExtBean::class.java)
            } else null
            val highlightList = extInfo?.highlights

            // Only at-all highlights are kept; a null span becomes (0, 0).
            highlightList?.forEach { item ->
                if (item.id == ID_ALL) {
                    highlightStringList.add(Pair(item.span?.get(0) ?: 0, item.span?.get(1) ?: 0))
                }
            }
            // 计算完整的原始字符串
            val rawString = SearchUtil.getRawString(msgEntity.highlight?.content())
            // An empty raw string, or a summary as long as the raw text, means nothing was cut, so
            // the ext spans already index the summary.
            if (rawString.isEmpty() || rawString.length == showText.length) {
                return highlightStringList
            }
            // The text under the first at-all span becomes the search pattern; with no at-all
            // spans this throws and the catch returns an empty list.
            val atAllString = rawString.substring(
                highlightStringList[0].first, highlightStringList[0].second
            )
            // Both lists hold every textual occurrence of the pattern, which can include typed
            // text that is not a real mention.
            val rawAtAllList = findAtAllPosition(rawString, atAllString)
            val showAtAllList = findAtAllPosition(showText, atAllString)

            // Locates the visible window in the raw text: dots are stripped, non-breaking spaces
            // become spaces, and the end is the start plus the length with dots removed; if the
            // window is not found the start is -1.
            val realHighlightString = trimDots(showText).replace("\u00A0", " ").trim()
            val realStartIndex = rawString.indexOf(realHighlightString)
            val realEndIndex = realStartIndex + trimDots(showText).length
            // Keeps only the ext spans that lie fully inside the visible window.
            val realHighlightStringList = ArrayList<Pair<Int, Int>>().apply {
                highlightStringList.forEach {
                    if (it.first >= realStartIndex && it.second <= realEndIndex) {
                        add(it)
                    }
                }
            }
            val rawAtAllStartIndexList = rawAtAllList.map { it.first }
            // These are positions within the ext span list, not character offsets; only their
            // count is used below.
            val rawRealStartIndexList = realHighlightStringList.map { pair ->
                highlightStringList.indexOf(pair)
            }
            // 当前字符串的@全部数等于原始字符串，直接返回当前字符串的@全部位置
            if (rawRealStartIndexList.size == showAtAllList.size) {
                return showAtAllList
            }
            // 获取显示字符串中的第一个@全部位置
            val firstRealStartIndex =
                findGreaterElementIndex(realHighlightStringList[0].first, rawAtAllStartIndexList)
            // firstRealStartIndex counts raw occurrences before the first visible real span, and
            // showFirstStartIndex counts raw occurrences before the window, so their difference is
            // how many summary occurrences come before the first real mention.
            val showFirstStartIndex =
                findGreaterElementIndex(realStartIndex, rawAtAllStartIndexList)
            // 高亮列表
            highlightStringList = mutableListOf()
            // Example: raw occurrences start at 3, 10 and 20, ext spans sit only at 10 and 20, and
            // the window starts at 2 showing all three; the indexes are 1 and 0, so firstIndex is
            // 1 and the summary's second occurrence is highlighted first.
            val firstIndex = firstRealStartIndex - showFirstStartIndex
            highlightStringList.add(showAtAllList[firstIndex])

            // Later mentions are added only when the summary shows more occurrences than real
            // spans; otherwise just the first one is returned.
            if (showAtAllList.size > rawRealStartIndexList.size) {
                // Each real span's position among the raw occurrences; the gaps between
                // consecutive positions are replayed over the summary's occurrences from
                // firstIndex. In the example above the positions are 1 and 2, the gap is 1, so
                // summary occurrence 2 is added. A span not exactly equal to a raw occurrence
                // yields -1.
                val rawRealIndexes = findIndexes(rawAtAllList, realHighlightStringList)
                val intervals =
                    rawRealIndexes.zipWithNext { a, b -> b - a }
                if (intervals.isEmpty()) return highlightStringList
                var position = firstIndex
                intervals.forEach {
                    position += it
                    highlightStringList.add(showAtAllList[position])
                }
            }
            return highlightStringList
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    private fun findIndexes(
        ranges1: MutableList<Pair<Int, Int>>,
        ranges2: MutableList<Pair<Int, Int>>
    ): List<Int> {
        // Maps each range of ranges2 to its index in ranges1 by equality, -1 when absent; the
        // output keeps the order of ranges2.
        val indexes: MutableList<Int> = ArrayList()
        for (range in ranges2) {
            indexes.add(ranges1.indexOf(range))
        }
        return indexes;
    }


    // 查找@全部的位置区间
    private fun findAtAllPosition(
        inputString: String,
        atAllString: String,
    ): MutableList<Pair<Int, Int>> {
        // The search text is compiled as a regular expression, and each end is the match start
        // plus the pattern's length rather than the match's length.
        val indexPositions = mutableListOf<Pair<Int, Int>>()
        // 未给出时使用默认的@全部文本
        var atSearchString = atAllString;
        if (TextUtils.isEmpty(atAllString)) {
            atSearchString = WResourcesUtil.getString(R.string.search_at_all)
        }
        val regex = Regex(atSearchString)
        val matches = regex.findAll(inputString)
        for (match in matches) {
            indexPositions.add(Pair(match.range.first, match.range.first + atSearchString.length))
        }
        return indexPositions
    }

    // 去除...
    private fun trimDots(originalText: String): String {
        // Removes at most one leading and one trailing run of three periods; dots inside the text
        // are kept.
        var trimmedText = if (originalText.startsWith("...")) {
            originalText.removePrefix("...")
        } else {
            originalText
        }
        trimmedText = if (trimmedText.endsWith("...")) {
            trimmedText.removeSuffix("...")
        } else {
            trimmedText
        }
        return trimmedText
    }

    /**
     * 新的图片+文本的@消息
     */
    private fun atAllRichTextAbstractProcessor(msgEntity: SearchMessage): List<Pair<Int, Pair<Int, Int>>> {
        // Pairs each at-all span with its element index so processPicTextMessage applies it only
        // to that element; a parse failure gives an empty list.
        try {
            val highlightStringList = ArrayList<Pair<Int, Pair<Int, Int>>>()
            // 解析 at 全部的位置
            val extInfo: PicTextExtBean? = if (msgEntity.ext != null) {
                WJsonUtil.fromJson(msgEntity.ext, PicTextExtBean::class.java)
            } else null
            val highlightList = extInfo?.highlights

            highlightList?.forEach { item ->
                val index = item.index
                val highlightItem = Pair(item.span?.get(0) ?: 0, item.span?.get(1) ?: 0)
                if (item.id == ID_ALL) {
                    highlightStringList.add(Pair(index, highlightItem))
                }
            }
            return highlightStringList
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    /**
     * Flattens new-format rich text into (flag, text) segments: 1 for at-all mentions, 0 for other
     * content, and 2 for ordered-list numbers, which highlightSpanWithStringMatching treats as
     * plain text.
     */
    private fun processNewPicTextMessage(msgEntity: SearchMessage): MutableList<Pair<Int, String>> {
        try {
            val richTextRootBean = msgEntity.content?.let {
                WJsonUtil.fromJson(it, RichTextRootElementBean::class.java)
            }
            val elements = richTextRootBean?.elements
            val contentList = mutableListOf<Pair<Int, String>>()
            // Numbering starts at 1 and keeps counting across every ol element of the message,
            // without restarting.
            var counter = 1
            elements?.forEach { it ->
                if ("ol" == it.type) {
                    contentList.add(Pair(2, "${counter}."))
                    counter++
                }
                it.elements?.forEach { element ->
                    val type = element.type
                    val richTextBean = element.getContent(
                        RichTextRootElementBean.RichTextInnerElementBean.ElementContentBean::class.java
                    )
                    val atText = richTextBean?.text
                    val imgText = richTextBean?.name
                    // Order of precedence: a mention with text, an image with a name, then any
                    // text, then any name; the image name is kept while searching and replaced by
                    // a resource label otherwise.
                    val newMsgContent = when {
                        type == TYPE_MENTION && richTextBean != null && !atText.isNullOrEmpty() -> {
                            if (richTextBean.id == ID_ALL) {
                                //@全部
                                WResourcesUtil.getString(R.string.search_at_all)
                            } else {
                                "@" + richTextBean.text
                            }
                        }

                        type == TYPE_IMG && richTextBean != null && !imgText.isNullOrEmpty() -> {
                            if (mIsInSearch) {
                                imgText
                            } else {
                                WResourcesUtil.getString(R.string.search_image_1)
                            }
                        }

                        atText != null -> {
                            atText.trimEnd()
                        }
                        imgText != null -> {
                            imgText.trimEnd()
                        }
                        else -> {
                            ""
                        }
                    }
                    // Only at-all mentions are flagged; empty segments are dropped, so an at-all
                    // mention with empty text adds nothing.
                    val highlight =
                        type == TYPE_MENTION && richTextBean?.id == ID_ALL
                    if (!newMsgContent.isNullOrEmpty()) {
                        contentList.add(
                            Pair(
                                if (highlight) 1 else 0,
                                newMsgContent
                            )
                        )
                    }
                }
            }
            return contentList
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    /**
     * 判断是否为新富文本消息
     */
    private fun isNewRichText(msgEntity: SearchMessage): Boolean {
        // True only when the quote carries a non-empty richTextMsg; null content gives false.
        val msg: RefMsg? = msgEntity.content?.let { WJsonUtil.fromJson(it, RefMsg::class.java) }
        return !msg?.richTextMsg.isNullOrEmpty()
    }

    /**
     * 判断是否为普通文本消息
     */
    private fun isCommonText(msgEntity: SearchMessage): Boolean {
        // True only when the quote carries non-empty plain text; null content gives false.
        val msg: RefMsg? = msgEntity.content?.let { WJsonUtil.fromJson(it, RefMsg::class.java) }
        return !msg?.text.isNullOrEmpty()
    }

    /**
     * Builds the same segments as processNewPicTextMessage, but from the quote's embedded
     * richTextMsg JSON, and adds no list numbering.
     */
    private fun processRefMessage(msgEntity: SearchMessage): MutableList<Pair<Int, String>> {
        try {
            val msg: RefMsg? = msgEntity.content?.let { WJsonUtil.fromJson(it, RefMsg::class.java) }
            val richTextMsg = msg?.richTextMsg
            val richTextRootBean: RichTextRootElementBean? =
                WJsonUtil.fromJson(richTextMsg, RichTextRootElementBean::class.java)
            val elements = richTextRootBean?.elements
            val contentList = mutableListOf<Pair<Int, String>>()

            elements?.forEach { it ->
                it.elements?.forEach { element ->
                    val type = element.type
                    val richTextBean = element.getContent(
                        RichTextRootElementBean.RichTextInnerElementBean.ElementContentBean::class.java
                    )
                    val atText = richTextBean?.text
                    val imgText = richTextBean?.name
                    val newMsgContent = when {
                        type == TYPE_MENTION && richTextBean != null && !atText.isNullOrEmpty() -> {
                            if (richTextBean.id == ID_ALL) {
                                //@全部
                                WResourcesUtil.getString(R.string.search_at_all)
                            } else {
                                "@" + richTextBean.text
                            }
                        }

                        type == TYPE_IMG && richTextBean != null && !imgText.isNullOrEmpty() -> {
                            if (mIsInSearch) {
                                imgText
                            } else {
                                WResourcesUtil.getString(R.string.search_image_1)
                            }
                        }

                        atText != null -> {
                            atText.trimEnd()
                        }
                        imgText != null -> {
                            imgText.trimEnd()
                        }
                        else -> {
                            ""
                        }
                    }
                    val highlight =
                        type == TYPE_MENTION && richTextBean?.id == ID_ALL
                    if (!newMsgContent.isNullOrEmpty()) {
                        contentList.add(
                            Pair(
                                if (highlight) 1 else 0,
                                newMsgContent
                            )
                        )
                    }
                }
            }

            return contentList
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    /**
     * Finds each flagged segment in the text in order, accepting a hit only if the text since the
     * last accepted hit, right-trimmed, ends with the previous segment, or is blank right after
     * another highlight; this skips look-alike plain text.
     */
    private fun highlightSpanWithStringMatching(
        text: CharSequence, contentList: MutableList<Pair<Int, String>>,
    ): MutableList<Pair<Int, Int>> {
        val spanList = mutableListOf<Pair<Int, Int>>()
        if (contentList.isEmpty()) {
            return spanList
        }
        var startIndex = 0
        var endIndex = 0
        // The first segment has no predecessor, so its first occurrence is taken without the
        // check.
        if (contentList[0].first == 1) {
            val spanStr = contentList[0].second
            val firstIndex = text.indexOf(spanStr, startIndex)
            if (firstIndex != -1) {
                endIndex = firstIndex + spanStr.length
                spanList.add(Pair(firstIndex, endIndex))
                // 后续匹配从第一个高亮区间之后开始
                startIndex = endIndex
            }
        }
        for (index in 1 until contentList.size) {
            if (contentList[index].first != 1) {
                continue;
            }
            val spanStr = contentList[index].second;
            val rawLastSpanStr = contentList[index - 1].second
            val lastIsHighlight = contentList[index - 1].first == 1
            val index = text.indexOf(spanStr, startIndex)
            if (index == -1) {
                continue
            }
            endIndex = index + spanStr.length
            // Example: text "hi @X ok @X" with segments (0,"hi"), (1,"@X"), (0,"ok"), (1,"@X"):
            // the first hit at 3 follows "hi", so (3,5) is kept; the second at 9 follows " ok", so
            // (9,11) is kept.
            val betweenString = text.subSequence(startIndex, index).toString()
            val modifiedText = betweenString.trimEnd()
            // An empty previous segment always passes endsWith, and a rejected hit leaves
            // startIndex where it was, so the next search covers the same stretch again.
            if (modifiedText.endsWith(rawLastSpanStr) || (lastIsHighlight && modifiedText.isEmpty())) {
                spanList.add(Pair(index, endIndex))
                startIndex = index + spanStr.length
            }
        }
        return spanList
    }

    /**
     * Splits old-format picture-text elements into segments, cutting each text element at the
     * at-all spans recorded for its element index and putting the resource at-all text in place of
     * each span.
     */
    private fun processPicTextMessage(
        msgEntity: SearchMessage, spannedList: List<Pair<Int, Pair<Int, Int>>>,
    ): MutableList<Pair<Int, String>> {
        try {
            val richTextRootBean = msgEntity.content?.let {
                WJsonUtil.fromJson(it, PicTextElementBean::class.java)
            }
            val elements = richTextRootBean?.elements
            val contentList = mutableListOf<Pair<Int, String>>()
            elements?.forEachIndexed { index, it ->
                val type = it.tag
                val richTextBean = it.getContent(
                    RichTextRootElementBean.RichTextInnerElementBean.ElementContentBean::class.java
                )
                // An image element becomes one plain segment: the literal placeholder while
                // searching, a resource label otherwise.
                if (type == TYPE_IMG) {
                    val imgText = if (mIsInSearch) {
                        ELEMENT_IMG
                    } else {
                        WResourcesUtil.getString(R.string.search_image_1)
                    }
                    contentList.add(Pair(0, imgText))
                } else {
                    // Spans are offsets into this right-trimmed text; elements without text are
                    // skipped entirely.
                    val str = richTextBean?.text?.trimEnd() ?: return@forEachIndexed
                    var lastIndex = 0
                    val length: Int = str.length

                    // A span must start at or after the previous span's end and fit within the
                    // text, so spans listed out of order are ignored. Example: text of length 12
                    // with spans (3,6) and (8,12) yields plain 0..3, at-all, plain 6..8, at-all,
                    // and no tail.
                    for ((atAllIndex, offsets) in spannedList) {
                        val (startOffset, endOffset) = offsets
                        // 检查是否与当前文本段落重叠
                        if (index == atAllIndex && startOffset >= lastIndex && endOffset <= length) {
                            // 添加高亮区间之前的普通文本
                            if (startOffset > lastIndex) {
                                // Trimming can leave an empty plain segment, which later lets the
                                // next highlight match after any preceding text.
                                val texString = str.substring(lastIndex, startOffset).trim()
                                contentList.add(Pair(0, texString))
                            }
                            // 添加高亮区间的文本
                            contentList.add(
                                Pair(
                                    1,
                                    WResourcesUtil.getString(R.string.search_at_all)
                                )
                            )
                            lastIndex = endOffset // 更新最后处理的索引
                        }
                    }

                    // 添加最后一个高亮区间后的文本
                    if (lastIndex < length) {
                        val texString = str.substring(lastIndex, length).trim()
                        contentList.add(Pair(0, texString))
                    }
                }
            }
            return contentList
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    // 替换并高亮指定区间
    fun replaceAndHighlightAtAll(
        originalText: CharSequence,
        spanList: List<Pair<Int, Int>>
    ): CharSequence {
        // Spans must be ascending, non-overlapping positions in originalText; each is replaced by
        // the resource at-all text and colored, and offset carries the total length change so
        // later spans still line up.
        val replacementText = WResourcesUtil.getString(R.string.search_at_all) // 要替换成的文本
        // 使用 SpannableStringBuilder 来构建最终的文本
        val spannable = SpannableStringBuilder(originalText)
        // 依次遍历每个高亮区间进行替换和标记，并累计位置偏移
        var offset = 0  // 用于调整每次替换后的位置偏移
        for (index in spanList) {
            val (startHighIndex, endHighIndex) = index
            // 计算需要调整的起始位置
            val replaceStart = startHighIndex + offset
            val replaceEnd = replaceStart + replacementText.length
            // 替换 原文本中的@全部
            spannable.replace(replaceStart, endHighIndex + offset, replacementText)
            // 求出替换后的字符串长度变化量
            val lengthChange = replacementText.length - (endHighIndex - startHighIndex)
            // Example: with a replacement of length 3 and spans (2,6) and (10,13), the first
            // replacement shortens the text by 1, so the second is replaced at 9 to 12.
            offset += lengthChange
            // The color covers only the inserted text, and the exclusive bounds keep it from
            // growing when text is inserted at its edges.
            spannable.setSpan(
                ForegroundColorSpan(
                    WResourcesUtil.getColor(R.color.kd_color_text_brand)
                ),
                replaceStart,
                replaceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * 获取比较数大的数字位置下标（第一个）
     *
     * @param currentData 当前数字
     * @param compareData 比较数字列表
     * @return 大的数字下标 （-1为自己为最大）
     */
    private fun findGreaterElementIndex(currentData: Int, compareData: List<Int>): Int {
        // A linear scan that returns the first index whose value is at least currentData, so it
        // expects ascending values; -1 when no value qualifies.
        val larger = compareData.withIndex().find { (_, value) ->
            value >= currentData
        }
        return larger?.index ?: -1
    }

}
