/*
 * Recognizes links of one cloud-document service in chat text and turns them into link data, as
 * one step in a chain of RecognizeHandler objects. A URL is accepted when it matches the service's
 * base URL from WpsServiceEntry followed by KDRIVE_YUN_REG_SUFFIX. URLs this handler rejects, and
 * some of its calls, are passed to nextHandler. For each accepted URL, acquireUrlFileParseInfo
 * looks up share info, builds a hint from the file name, and collapses any share template text in
 * the message to the bare URL. Results are written into maps and builders that the caller owns and
 * that each handler in the chain changes in turn.
 */
package com.velberia.kim.sdk.docs.recognize

import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.ServiceNotFoundException
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.util.TreeSet
import java.util.regex.Pattern

/**
 * nextHandler is null at the end of the chain; every forwarding call uses ?. so a missing
 * successor just stops propagation.
 */
class KDriveRecognizeHandler(override var nextHandler: RecognizeHandler? = null) : RecognizeHandler {

    companion object {
        private const val TAG = "KDriveRecognizeHandler"

        var YUN_DOC_SHARE_PRE = "[金山文档] "

        /**
         * Regex fragment for a path segment of l, p or fl, then an optional capture of URL
         * characters. The final ')' has no opening partner here, so the fragment only compiles
         * after a prefix that opens a group.
         */
        const val KDRIVE_YUN_REG_SUFFIX: String = "/(?:l|p|fl)/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"
    }

    override fun handleFetchUrl(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            val matcher = Pattern.compile(RecognizeHandler.urlRegex).matcher(recognizeUrl)
            while (matcher.find()) {
                val list = matcher.group()

                if (handleMatchUrl(list)) {
                    urlMaps[matcher.start()] = list
                } else {
                    nextHandler?.handleFetchUrl(recognizeUrl, urlMaps)
                }
            }
        } catch (e: Exception) {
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
        acquireUrlFileParseInfo(
            entry,
            matchedUrlMap,
            urlDataMap,
            tempStringBuilder,
            rawContent,
            processedUrlBuilder
        )
        // Always forwarded after local parsing, accepted or not, so later handlers see builders
        // already changed here.
        nextHandler?.handleMatchUrlWithIndex(
            entry, matchedUrlMap, urlDataMap, tempStringBuilder, rawContent, processedUrlBuilder
        )
    }

    /**
     * Same scan as handleFetchUrl but on trimmed text, so offsets refer to the trimmed string;
     * rejected URLs are dropped, not delegated.
     */
    override fun handleMatchProcessedUrlWithIndex(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            val matcher = Pattern.compile(RecognizeHandler.urlRegex).matcher(recognizeUrl?.trim() ?: "")
            while (matcher.find()) {
                val list = matcher.group()

                if (handleMatchUrl(list)) {
                    urlMaps[matcher.start()] = list
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleMatchUrl(recognizeUrl: String, transfer: Boolean): Boolean {
        var result = false
        try {
            // '/kdrive' is removed so the match uses the host root. A missing service lands in the
            // catch and counts as no match.
            val baseUrl = WpsServiceEntry.kdrive().baseUrl().replace("/kdrive", "")
            result = KDocsRecognizeUtil.matcherUrl(baseUrl, recognizeUrl, KDRIVE_YUN_REG_SUFFIX)
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }

        // Only with transfer set does a miss walk the chain; successors are asked with transfer
        // true so the query can reach the last handler.
        if (transfer && !result) {
            result = nextHandler?.handleMatchUrl(recognizeUrl, true) ?: false
        }

        return result
    }


    /**
     * groupValues lists the whole match first, so urlList[0] is the full first URL. With no match
     * the index access throws and the catch returns ''.
     */
    private fun handlerFetchUrlInner(recognizeUrl: String): String {
        var result = ""

        try {
            val matchs = Regex(RecognizeHandler.urlRegex).findAll(recognizeUrl).toList()

            val urlList: MutableList<String> = mutableListOf()

            for (matchResult in matchs) {
                urlList.addAll(matchResult.groupValues)
            }
            val list = urlList[0]
            if (handleMatchUrl(list)) {
                result = list
            }
        } catch (e: Exception) {
            result = ""
            WLog.log(TAG, "handlerFetchUrlInner fail:" + e.message)
        }

        return result

    }

    /**
     * Needs share info with a file name; without it nothing is written to urlDataMap or
     * processedUrlBuilder.
     */
    private fun acquireUrlFileParseInfo(
        entry: Map.Entry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegModel.RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ) {
        try {
            val url = entry.value
            if (handleMatchUrl(url)) {
                // 提取后缀参数
                var hint = ""
                val urlData = RegModel.RegUrlData()
                val linkId = KDocsRecognizeUtil.getDocsLinkId(url)
                if (linkId != null) {
                    val docsShareInfo = KDocsRecognizeUtil.getDocsShareInfo(linkId)
                    if (docsShareInfo != null && !TextUtils.isEmpty(docsShareInfo.fileName)) {
                        try {
                            // A blank linkUrl falls back to the recognized URL before
                            // urlWithHolder wraps it; without the service the raw URL is kept.
                            docsShareInfo.linkUrl = if (docsShareInfo.linkUrl.isNullOrBlank())
                                WpsServiceEntry.kdrive().urlWithHolder(url)
                            else
                                WpsServiceEntry.kdrive().urlWithHolder(docsShareInfo.linkUrl ?: url)
                        } catch (e: ServiceNotFoundException) {
                            docsShareInfo.linkUrl = url
                        }
                        hint = KDocsRecognizeHandler.YUN_DOC_SHARE_PRE + WFileUtil.getFileNameNoExtension(docsShareInfo.fileName?.trim())

                        urlData.yunFileContent = docsShareInfo
                    }
                }

                if (hint.isEmpty()) {
                    return
                }

                var tempUrl: String? = rawContent // 全部的文本
                // Always true here, since hint and yunFileContent are set together above.
                if (urlData.yunFileContent != null) {
                    val dos = urlData.yunFileContent!!
                    val templates = dos.templates
                    val processedUrlMap: MutableMap<Int, String> = mutableMapOf()

                    var index: Int
                    var hasUrl = false
                    // Copy used to locate each template; tempUrl itself only gets the earliest match replaced
                    var searchContent = tempUrl
                    // A null template list gives zero iterations, so tempUrl stays rawContent and
                    // isStandardUrl ends false.
                    for ((currentIndex, value) in templates?.withIndex() ?: listOf<String>()
                        .withIndex()) {
                        index = currentIndex
                        val realUrl = WpsUrlUtil.replacePlaceholder(value)
                        // Keeps the longest resolved template found in tempStringBuilder; on equal
                        // length the later one wins because of >=.
                        if (urlData.isYunFile()) {
                            val uploadContent = tempStringBuilder.toString()
                            if (uploadContent.contains(realUrl)) {
                                if (!TextUtils.isEmpty(urlData.temp)) {
                                    if (realUrl.length >= urlData.temp!!.length) {
                                        urlData.temp = realUrl
                                    }
                                } else {
                                    urlData.temp = realUrl
                                }
                            }
                        }
                        var finalUrl = handlerFetchUrlInner(realUrl)
                        if (finalUrl.isNotEmpty() && finalUrl.length != realUrl.length) {
                            finalUrl = realUrl.replace(finalUrl, url)
                            val idx = searchContent?.indexOf(finalUrl) ?: -1
                            if (idx >= 0) {
                                processedUrlMap[idx] = finalUrl
                                searchContent = searchContent?.replace(finalUrl, url)
                            }
                        }

                        if (processedUrlMap.keys.isNotEmpty() && !hasUrl && index == templates?.size?.minus(1) ?: 0) {
                            var minKey = processedUrlMap.keys.first()
                            processedUrlMap.keys.forEach {
                                if (minKey > it) {
                                    minKey = it
                                }
                            }
                            val minUrl = processedUrlMap[minKey]
                            if (minUrl != null) {
                                urlData.temp = minUrl
                                tempUrl = tempUrl?.replace(minUrl, url)
                            }
                            hasUrl = true
                        }
                    }

                    // With several URLs in the message, the first occurrence of the chosen text is
                    // cut from the shared tempStringBuilder; with one URL it stays.
                    if (matchedUrlMap.size > 1 && !TextUtils.isEmpty(urlData.temp)) {
                        val temp = urlData.temp
                        if (temp != null) {
                            val index = tempStringBuilder.indexOf(temp)
                            if (index >= 0) {
                                tempStringBuilder.delete(index, index + temp.length)
                            }
                        }
                    }

                }
                // True only when some template text was collapsed to the bare URL.
                urlData.isStandardUrl = rawContent != tempUrl
                urlData.hint = hint
                urlData.url = url
                urlDataMap[entry.key] = urlData
                // The full content, not just the URL, is appended once per accepted entry.
                processedUrlBuilder.append(tempUrl)
            }
        } catch (e: Exception) {
            WLog.log(TAG, "acquireUrlFileParseInfo fail")
        }
    }

    /**
     * Sends nothing itself; the request goes to nextHandler, if any.
     */
    override fun send(assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned) {
        nextHandler?.send(assumerId, chatId, span, spanned)
    }

    override fun createLink(
        editText: EditText,
        regUrlData: RegModel.RegUrlData,
        startIndex: Int,
        rawCount: Int,
        position: Int,
        diffMap: HashMap<Int, String>,
        sortedDiffKeys: TreeSet<Int>,
        originMatchMap: MutableMap<Int, String>?
    ) {

    }
}
