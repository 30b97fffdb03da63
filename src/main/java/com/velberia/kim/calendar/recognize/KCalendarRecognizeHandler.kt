/*
 * Recognizes calendar share links in message text as one link in a chain of recognize handlers,
 * and passes anything it does not own to nextHandler. The scanning methods find URLs with the
 * shared URL regex and record them by start offset, using handleMatchUrl to test each URL against
 * the calendar app's base URL. acquireUrlFileParseInfo then fetches the calendar's TemplateMessage
 * for each owned URL, builds a hint from its title, and strips that hint where it already follows
 * the URL in the raw text. createLink later swaps the URL in an EditText for the hint plus a
 * KCalendarSpan, and send posts that span's TemplateMessage to the repository.
 */
package com.velberia.kim.calendar.recognize

import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.recognize.span.KCalendarSpan
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.util.HashMap
import java.util.TreeSet
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/**
 * @Description : 日程识别处理链
 */
class KCalendarRecognizeHandler(override var nextHandler: RecognizeHandler? = null) :
    RecognizeHandler {

    /**
     * Keys in urlMaps are the match's start offset in recognizeUrl, so a second handler recording
     * at the same offset overwrites the entry.
     */
    override fun handleFetchUrl(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            val p = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher: Matcher = p.matcher(recognizeUrl)
            while (matcher.find()) {
                val url = matcher.group()
                if (handleMatchUrl(url)) {
                    urlMaps[matcher.start()] = url
                } else {
                    // The next handler gets the whole text, not just this URL, and records its own
                    // URLs into the same map.
                    nextHandler?.handleFetchUrl(recognizeUrl, urlMaps)
                }
            }
        } catch (e: java.lang.Exception) {
            WLog.log(TAG, "handleFetchUrl fail:" + e.message)
        }
    }

    override fun handleMatchUrlWithIndex(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegModel.RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ) {
        // Runs before delegation, so this handler fills urlDataMap and processedUrlBuilder first
        // for calendar URLs; the next handler still sees the same entry.
        acquireUrlFileParseInfo(
            entry,
            matchedUrlMap,
            urlDataMap,
            tempStringBuilder,
            rawContent,
            processedUrlBuilder
        )
        nextHandler?.handleMatchUrlWithIndex(
            entry,
            matchedUrlMap,
            urlDataMap,
            tempStringBuilder,
            rawContent,
            processedUrlBuilder
        )
    }

    override fun handleMatchProcessedUrlWithIndex(
        recognizeUrl: String,
        urlMaps: MutableMap<Int, String>
    ) {
        try {
            val p: Pattern = Pattern.compile(RecognizeHandler.urlRegex)
            // Offsets are taken from the trimmed text, so leading whitespace in recognizeUrl
            // shifts them relative to the untrimmed string.
            val matcher: Matcher = p.matcher(recognizeUrl?.trim() ?: "")
            while (matcher.find()) {
                val url = matcher.group()
                if (handleMatchUrl(url)) {
                    urlMaps[matcher.start()] = url
                }
            }
        } catch (e: Exception) {
            WLog.debugErrorLog(
                "kimcalendar-KCalendarRecognizeHandler",
                WExceptionUtils.getStackTrace(e)
            )
        }
    }

    override fun handleMatchUrl(recognizeUrl: String, transfer: Boolean): Boolean {
        var isMatch = false
        try {
            // Matching is against the calendar app's base URL host, port and path followed by the
            // calendar suffix; any exception leaves isMatch false.
            isMatch = KCalendarRecognizeUtil.matcherUrl(
                WpsServiceEntry.riliApp().baseUrl(),
                recognizeUrl,
                KCalendarRecognizeUtil.RILI_REG_SUFFIX
            )
        } catch (e: java.lang.Exception) {
            WLog.debugErrorLog(
                "kimcalendar-KCalendarRecognizeHandler",
                WExceptionUtils.getStackTrace(e)
            )
        }
        // Only with transfer set does a miss fall through the chain; a missing nextHandler yields
        // false.
        return if (transfer && !isMatch) {
            nextHandler?.handleMatchUrl(recognizeUrl, true) ?: false
        } else {
            isMatch
        }
    }

    private fun acquireUrlFileParseInfo(
        entry: Map.Entry<Int, String>,
        matchedUrlMap: Map<Int, String>,
        urlDataMap: MutableMap<Int, RegModel.RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ) {
        if (handleMatchUrl(entry.value)) {
            val item = RegModel.RegUrlData()
            // getRiliSid returns an empty string rather than null when no id segment exists, so
            // the lookup below still runs in that case.
            val riliId = KCalendarRecognizeUtil.getRiliSid(entry.value)
            var hint = ""
            if (riliId != null) {
                // getRiliInfo blocks the calling thread on a network request and yields null on
                // failure, leaving hint empty and item.content unset.
                val riliModel = KCalendarRecognizeUtil.getRiliInfo(riliId)
                if (riliModel?.data != null) {
                    hint = RILI_SHARE_PRE + (riliModel.data?.title?.trim() ?: "")
                    item.content = riliModel
                }
            }
            val content = rawContent
            var resultContent: String = KCalendarRecognizeUtil.replaceUrl(
                content,
                entry.value + SPACE_TAG + hint,
                entry.value
            )
            resultContent =
                KCalendarRecognizeUtil.replaceUrl(
                    resultContent,
                    entry.value + "\n" + hint,
                    entry.value
                )
            resultContent =
                KCalendarRecognizeUtil.replaceUrl(
                    resultContent,
                    entry.value + "\r" + hint,
                    entry.value
                )
            resultContent = KCalendarRecognizeUtil.replaceUrl(
                resultContent,
                entry.value + hint,
                entry.value
            )
            resultContent =
                KCalendarRecognizeUtil.replaceUrl(
                    resultContent,
                    entry.value + " \n" + hint,
                    entry.value
                )
            // standardUrl is true when any of the passes above changed the text.
            item.standardUrl = rawContent != resultContent
            item.hint = hint
            item.url = entry.value
            urlDataMap[entry.key] = item
            // The whole processed message is appended, not only the URL, once for each calendar
            // entry handled.
            processedUrlBuilder.append(resultContent)
        }
    }

    override fun createLink(
        mInput: EditText,
        entry: RegModel.RegUrlData,
        startIndex: Int,
        rawCount: Int,
        position: Int,
        diffMap: HashMap<Int, String>,
        sortedDiffKeys: TreeSet<Int>,
        originMatchMap: MutableMap<Int, String>?
    ) {
        // Only entries whose content was filled with a TemplateMessage are turned into links here;
        // all others go down the chain.
        if (entry.content is TemplateMessage) {
            val url = entry.url ?: return
            val originalIndex = entry.index?: 0
            val hint = entry.hint ?: return
            val showContent = hint + " "
            if (mInput.text.isNullOrEmpty()) return else {
                // The index is offset by startIndex and clamped into the field. For example, index
                // 5, startIndex 10 and text length 12 give min(max(0, 15), 12) = 12; a negative
                // index clamps to 0.
                val currentPosition =
                    min(max(0, if (originalIndex >= 0) originalIndex + startIndex else originalIndex), mInput.length())
                var start = currentPosition
                var end = currentPosition
                if (TextUtils.isEmpty(showContent)) {
                    end = currentPosition
                } else {
                    // The URL is searched only from startIndex onward. A hit at offset 0 of the
                    // field fails the tPosition > 0 test and uses the clamped position instead.
                    val head: String = mInput.text.toString().substring(startIndex)
                    val urlIndex = head.indexOf(url)
                    val tPosition = urlIndex + startIndex
                    if (urlIndex >= 0 && tPosition > 0 && tPosition < mInput.text.length) {
                        start = tPosition
                        end = Math.min(start + url.length, mInput.length())
                        mInput.text.delete(start, end)
                    } else {
                        //未找到对应url，就从光标位置为准
                        start = currentPosition
                        end = Math.min(start + url.length, mInput.length())
                        mInput.text.delete(start, end)
                    }
                    // The URL is replaced by the hint plus a trailing space, and end is moved to
                    // cover the inserted text. For example, a 10-character hint gives end = start
                    // + 11.
                    mInput.text.insert(start, showContent)
                    end = start + showContent.length
                }
                val baseUrl = WpsUrlUtil.replacePlaceholder(entry.url)
                val linkSpan = WResourcesUtil.getColor(R.color.wui_color_brand_normal).let {
                    KCalendarSpan(
                        it,
                        entry,
                        end - 1 - start,
                        baseUrl
                    )
                }
                // Exclusive bounds keep text typed at either edge of the link outside the span.
                mInput.text.setSpan(
                    linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return
        } else {
            nextHandler?.createLink(
                mInput,
                entry,
                startIndex,
                rawCount,
                position,
                diffMap,
                sortedDiffKeys,
                originMatchMap
            )
        }
    }

    /**
     * A KCalendarSpan whose content is not a TemplateMessage sends nothing and is not passed on.
     */
    override fun send(assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned) {
        if (span is KCalendarSpan) {
            val content = span.entry.content
            if (content is TemplateMessage) {
                KCalendarRepository.instance.sendCalendarData(assumerId, chatId, content)
            }
        } else {
            nextHandler?.send(assumerId, chatId, span, spanned)
        }
    }

    companion object {
        private const val TAG = "RiliRecognizeHandler"
        private const val SPACE_TAG = " "

        /**
         * Public and mutable, so any change alters the hints built and stripped from then on.
         */
        var RILI_SHARE_PRE = "[日程邀请] "

        private const val RILI_REG_SUFFIX = "/([s])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"

    }
}
