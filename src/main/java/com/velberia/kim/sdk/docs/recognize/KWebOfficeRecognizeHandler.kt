/*
 * Recognizes links to the "weboffice" service in chat text and turns each one into display data,
 * as one link in a chain of RecognizeHandler objects. A URL belongs to this handler when it
 * matches the service base URL plus an /l/ or /p/ path, and other URLs can be passed on to
 * nextHandler. The fetch methods collect matching URLs keyed by their start offset in the text.
 * For each such entry, handleMatchUrlWithIndex looks up share info, builds a RegUrlData with a
 * display hint, collapses surrounding template text to the bare URL and appends the result to
 * shared builders. Link creation and sending are left entirely to the rest of the chain.
 */
package com.velberia.kim.sdk.docs.recognize

import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.recognize.YunModel
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.ServiceNotFoundException
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.util.TreeSet
import java.util.regex.Matcher
import java.util.regex.Pattern

class KWebOfficeRecognizeHandler(override var nextHandler: RecognizeHandler? = null) : RecognizeHandler {

    companion object {
        private const val TAG = "KWebOfficeRecognizeHandler"
        /**
         * Mutable prefix put in front of the file name to form the hint shown for a shared
         * document.
         */
        var YUN_DOC_SHARE_PRE = "[\u91d1\u5c71\u6587\u6863] "
        const val SERVICE_NAME = "weboffice"
        /**
         * Appended to the service base URL when matching: a /l/ or /p/ segment, captured as a
         * group, followed by a run of URL characters.
         */
        private const val WEB_OFFICE_REG_SUFFIX = "/([lp])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"
    }

    override fun handleFetchUrl(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            val urlPattern: Pattern = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher: Matcher =
                urlPattern.matcher(recognizeUrl)
            // Each URL found is tested against this handler, and a match is stored at its start
            // offset. A miss hands the whole text to the next handler, so that handler rescans the
            // text once for every miss. Any exception ends the scan and is only logged.
            while (matcher.find()) {
                val url = matcher.group()
                if (handleMatchUrl(url)) {
                    urlMaps[matcher.start()] = url
                    continue
                }
                nextHandler?.handleFetchUrl(recognizeUrl, urlMaps)
            }
        } catch (e: Exception) {
            WLog.log(TAG, "handleFetchUrl fail:${e.message}")
        }
    }

    override fun handleMatchProcessedUrlWithIndex(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            val urlPattern: Pattern = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher: Matcher =
                urlPattern.matcher(recognizeUrl?.trim()?:"")
            while (matcher.find()) {
                val url = matcher.group()
                if (handleMatchUrl(url)) {
                    urlMaps[matcher.start()] = url
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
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
        // Parsing runs first, so this handler's entry in urlDataMap and its appended text are in
        // place before the next handler sees the same shared maps and builders.
        acquireUrlFileParseInfo(entry, matchedUrlMap, urlDataMap, tempStringBuilder, rawContent, processedUrlBuilder)
        nextHandler?.handleMatchUrlWithIndex(entry, matchedUrlMap, urlDataMap, tempStringBuilder, rawContent, processedUrlBuilder)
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
        // Link creation happens only further down the chain, and with no next handler nothing is
        // done.
        nextHandler?.createLink(editText, regUrlData, startIndex, rawCount, position, diffMap, sortedDiffKeys, originMatchMap)
    }

    override fun send(assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned) {
        nextHandler?.send(assumerId, chatId, span, spanned)
    }

    override fun handleMatchUrl(recognizeUrl: String, transfer: Boolean): Boolean {
        var result = false
        try {
            // If the service lookup or the match throws, result stays false, and when transfer is
            // set the next handler still gets to try.
            val service = WpsServiceEntry.getService(SERVICE_NAME)
            result = KDocsRecognizeUtil.matcherUrl(service.baseUrl(), recognizeUrl, WEB_OFFICE_REG_SUFFIX)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With transfer false, only this handler's own pattern decides.
        if (transfer && !result) {
            result = nextHandler?.handleMatchUrl(recognizeUrl, true) ?: false
        }
        return result
    }

    private fun handlerFetchUrlInner(recognizeUrl: String): String {
        var fetechUrl = ""
        try {
            val matchResults = Regex(RecognizeHandler.urlRegex).findAll(recognizeUrl).toList()
            // all group values of all matches, in order
            val list = matchResults.flatMap { it.groupValues }
            // groupValues of the first match start with the whole match, so this is the first URL
            // in the text. With no match the list is empty, the index throws, and the catch
            // returns "".
            val url: String = list[0]
            if (handleMatchUrl(url)) fetechUrl = url
        } catch (e: Exception) {
            WLog.log(TAG, "handlerFetchUrlInner fail:${e.message}")
            fetechUrl = ""
        }
        return fetechUrl
    }

    private fun acquireUrlFileParseInfo(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegModel.RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ) {
        try {
            val service = WpsServiceEntry.getService(SERVICE_NAME)
            // An entry that does not match leaves every map and builder untouched.
            if (handleMatchUrl(entry.value)) {
                var showName = ""
                // url信息
                val regUrlData = RegModel.RegUrlData()
                // 云文档
                val linkId = KDocsRecognizeUtil.getDocsLinkId(entry.value)
                if (linkId != null) {
                    val docsShareInfo = KDocsRecognizeUtil.getDocsShareInfo(linkId)
                    if (docsShareInfo != null && !TextUtils.isEmpty(docsShareInfo.fileName)) {
                        try {
                            // The link URL goes through the service's placeholder handling, and
                            // falls back to the raw URL when the service cannot be found.
                            docsShareInfo.linkUrl = service.urlWithHolder(entry.value)
                        } catch (e: ServiceNotFoundException) {
                            docsShareInfo.linkUrl = entry.value
                        }
                        showName = YUN_DOC_SHARE_PRE + WFileUtil.getFileNameNoExtension(docsShareInfo.fileName?.trim())
                        regUrlData.yunFileContent = docsShareInfo
                    }
                }
                // Without a file name, nothing is recorded for this entry and nothing is appended.
                if (showName.isEmpty()) {
                    return
                }

                var newContent = rawContent
                val isStandardUrl: Boolean
                //所有云文档分享，都解析出原始URL
                if (regUrlData.yunFileContent != null) {
                    // 云文档带模版的处理
                    val docsShareInfo: YunModel.YunFileContent? = regUrlData.yunFileContent
                    val templates = docsShareInfo?.templates
                    val indexMap: MutableMap<Int, String> = mutableMapOf()
                    // When templates is null, size falls back to 1, but the loop below does not
                    // run.
                    val size = templates?.size ?: 1
                    var hasAdd = false
                    // working copy used only to locate the template urls
                    var searchContent = newContent
                    templates?.forEachIndexed { index, template ->
                        val templateUrl = WpsUrlUtil.replacePlaceholder(template)
                        // Among the templates that appear in tempStringBuilder, temp keeps the
                        // longest one, and a tie goes to the later template.
                        if (regUrlData.isYunFile()) {
                            if (tempStringBuilder.toString().contains(templateUrl)) {
                                if (!TextUtils.isEmpty(regUrlData.temp)) {
                                    // 比较长度
                                    if (templateUrl.length >= (regUrlData.temp?.length ?: 0)) {
                                        regUrlData.temp = templateUrl
                                    }
                                } else {
                                    regUrlData.temp = templateUrl
                                }
                            }
                        }
                        //匹配文档url
                        val fetechUrl = handlerFetchUrlInner(templateUrl)
                        // 找出在原始文本中的位置
                        if (fetechUrl.isNotEmpty() && fetechUrl.length != templateUrl.length) {
                            val fetchMatchInRaw = templateUrl.replace(fetechUrl, entry.value)
                            val start = searchContent.indexOf(fetchMatchInRaw)
                            if (start >= 0) {
                                indexMap[start] = fetchMatchInRaw
                                // 替换文本中的url。防止变形
                                searchContent = searchContent.replace(fetchMatchInRaw, entry.value)
                            }
                        }
                        // The earliest-placed match is chosen only after the last template has
                        // been checked. For example, offsets {30, 4} pick 4, and that wrapper text
                        // is collapsed to the bare URL in newContent.
                        if (indexMap.keys.isNotEmpty() && !hasAdd && (index == size - 1)) {
                            //选取偏移量最小的url
                            val minStart = indexMap.keys.min()
                            val fetchUrl = indexMap[minStart]
                            if (fetchUrl != null) {
                                regUrlData.temp = fetchUrl
                                newContent = newContent.replace(fetchUrl, entry.value)
                            }
                            hasAdd = true
                        }
                    }

                    //解析了多个Url，判断是否需要加上模板的url到原始匹配url中。比如链接里面有模板链接， 则把在原始字符串中的模板链接去掉
                    if (matchedUrlMap.keys.size > 1 && !TextUtils.isEmpty(regUrlData.temp)) {
                        regUrlData.temp?.let { temp ->
                            val index = tempStringBuilder.indexOf(temp)
                            if (index >= 0) {
                                tempStringBuilder.delete(index, index + temp.length)
                            }
                        }
                    }
                }
                // This is true only when a template wrapper was found in the content and replaced.
                isStandardUrl = (rawContent != newContent)
                regUrlData.isStandardUrl = isStandardUrl
                regUrlData.hint = showName
                // 如果在匹配中没有模板，一个匹配。指向匹配的url
                regUrlData.url = entry.value
                //以替换前内容的索引作为key存储
                urlDataMap[entry.key] = regUrlData
                // The whole rewritten content is appended, not only the URL.
                processedUrlBuilder.append(newContent)
            }
        } catch (e: Exception) {
            // The exception message is dropped here, unlike in the other logged failures.
            WLog.log(TAG, "acquireUrlFileParseInfo fail")
        }
    }
}
