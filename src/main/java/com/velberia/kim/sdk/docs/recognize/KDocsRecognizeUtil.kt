/*
 * Recognizes cloud document, web office and note links by turning each configured service base URL
 * into a regex and matching candidate URLs against it. Each regex is a scheme and optional www
 * prefix, then the host, optional port and path, then a suffix for that link type. fetchURLIndex
 * scans text for such links, and isComplexText checks whether other text surrounds them.
 * getIndexOfHint and its private helpers locate a link inside an EditText when repeated fragments
 * make a plain indexOf ambiguous. The remaining methods fetch share or card info from the web
 * service and build link spans.
 */
package com.velberia.kim.sdk.docs.recognize

import android.text.TextUtils
import android.widget.EditText
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.recognize.server.KServerRecognizeUtil
import com.velberia.kim.sdk.docs.recognize.widgets.KDocsSpan
import com.velberia.kim.sdk.docs.util.KDocsFileUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.recognize.YunModel
import com.norvavio.woa.lib.wui.recognize.serverregex.CardLinkInfoResult
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.ServiceNotFoundException
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.net.URL
import java.util.TreeSet
import java.util.regex.Pattern

object KDocsRecognizeUtil {

    /**
     * 头部正则匹配
     */
    private const val HTTP_PEFIX = "http(s?)://(((www.)?)"

    /**
     * kdocs路径后缀正则匹配
     */
    private const val DOCS_REG_SUFFIX =
        "(/view)?(/media)?(/m)?(/v)?/([lp])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"

    /**
     * 新版云文档路径后缀正则匹配
     */
    private const val KDRIVE_YUN_REG_SUFFIX =
        "/(?:l|p|fl)/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"

    const val WEB_OFFICE_SERVICE = "weboffice"

    /**
     * Compiled patterns keyed by the normalized host/port/path plus the suffix. Entries are never
     * removed, so the map grows by one for each distinct pair used.
     */
    private val patternCache = HashMap<String, Pattern>()

    /**
     * kdocs路径后缀正则匹配，私有化
     */
    private const val WEB_OFFICE_SUFFIX =
        "/([lp])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"


    /**
     * 便签路径后缀正则匹配，公有部署
     */
    private const val NOTE_REG_SUFFIX =
        "(\\/note)?\\/share(\\/?)(s\\/)?([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?)"

    fun isWebOfficeUrl(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        // Any exception from the service lookup or from matching is reported as false.
        return try {
            matcherUrl(
                WpsServiceEntry.getService(WEB_OFFICE_SERVICE).baseUrl(),
                url,
                WEB_OFFICE_SUFFIX
            )
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断是否为云文档链接
     */
    fun isYunUrl(url: String?): Boolean {
        if (url == null || url.isEmpty())
            return false

        return try {
            // With isV7 set, only the kdrive-based patterns and the weboffice pattern are tried.
            // Otherwise the server-provided regexes for "kdocs" come first, followed by the kdocs
            // base URL pattern.
            if (PrivateUtil.isV7) {
                // isKDriveYunUrl(url) 判断链接是否是(\/l\/|\/p\/|\/fl\/)结构的url，这个结构附着在/kdrive路径下面
                // isKDriveYunUrlNotKDrivePath 判断链接是否是(\/l\/|\/p\/|\/fl\/)结构的url，这个结构直接附着在域名下
                isKDriveYunUrl(url) || isKDriveYunUrlNotKDrivePath(url) || isWebOfficeUrl(url)
            } else {
                KServerRecognizeUtil.isUrlMatchByServerRegex(
                    url,
                    "kdocs"
                ) || matcherUrl(
                    WpsServiceEntry.kdocs().baseUrl(),
                    url,
                    DOCS_REG_SUFFIX
                )
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 类SaaS处理多了一种私有化的链接
     */
    fun isPrivateSpecialYunUrl(url: String): Boolean {
        // Uses the same weboffice host as isWebOfficeUrl but the wider kdocs suffix, which also
        // accepts /view, /media, /m and /v before /l or /p.
        return try {
            matcherUrl(
                WpsServiceEntry.getService(WEB_OFFICE_SERVICE).baseUrl(),
                url,
                DOCS_REG_SUFFIX
            )
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断KDrive链接
     */
    fun isKDriveYunUrl(url: String): Boolean {
        return try {
            matcherUrl(
                WpsServiceEntry.kdrive().baseUrl(),
                url,
                KDRIVE_YUN_REG_SUFFIX
            )
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断(\/l\/|\/p\/|\/fl\/)结构的url，这个结构直接附着在域名下，
     * 故将/kdrive截断比较(\/l\/|\/p\/|\/fl\/)
     */
    fun isKDriveYunUrlNotKDrivePath(url: String): Boolean {
        return try {
            matcherUrl(
                WpsServiceEntry.kdrive().baseUrl().replace("/kdrive", ""),
                url,
                KDRIVE_YUN_REG_SUFFIX
            )
        } catch (e: ServiceNotFoundException) {
            false
        }
    }

    /**
     * 便签链接判断
     */
    fun isNoteUrl(url: String): Boolean {
        // There is no exception handling here, so a failure in the woaApp lookup reaches the
        // caller; in fetchURLIndex it ends the scan.
        return matcherUrl(
            WpsServiceEntry.woaApp().baseUrl(),
            url,
            NOTE_REG_SUFFIX
        )
    }

    /**
     * 无头部匹配url
     */
    fun matcherUrl(baseUrl: String, url: String, regSuffix: String): Boolean {
        try {
            val u = URL(baseUrl)
            val builder = StringBuilder(u.host)
            val port = u.port
            // URL.port is -1 when the base URL names no port. The port group is therefore added
            // only for an explicit port, and it stays optional in the regex.
            if (port > 0) {
                builder.append("((:").append(port).append(")?)")
            }
            val path = u.path
            if (!TextUtils.isEmpty(path)) {
                builder.append(path)
            }

            val newBaseUrl = builder.toString()
            val noHead = newBaseUrl.replace("www.", "")
            // 同一域名会配合不同的路径后缀使用，缓存需按两者区分
            val cacheKey = noHead + regSuffix
            var pattern = patternCache[cacheKey]
            if (pattern == null) {
                // HTTP_PEFIX opens one more group than it closes, and every suffix constant ends
                // with the matching ')'. A prefix therefore only compiles when paired with one of
                // these suffixes.
                pattern = Pattern.compile("$HTTP_PEFIX$noHead$regSuffix")
                patternCache[cacheKey] = pattern
            }
            // find() is used rather than matches(), so the pattern may occur anywhere in the
            // trimmed url.
            return pattern!!.matcher(url.trim { it <= ' ' }).find()
        } catch (e: Exception) {
            // A malformed base URL or a regex error is logged and counted as no match.
            WLog.log(e.message)
        }
        return false
    }

    /**
     * 获取云文档分享链接id
     */
    fun getDocsLinkId(url: String): String? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val index = url.lastIndexOf("/")
        val index2 = url.lastIndexOf("?")
        if (index == -1 || index == url.length - 1) {
            return ""
        }
        return if (index < index2) {
            url.substring(index + 1, index2).trim { it <= ' ' }
        } else {
            url.substring(index + 1).trim { it <= ' ' }
        }
    }

    /**
     * 返回整段内的云文档及便签url，key 为在 str 中的位置，value 为 url
     */
    fun fetchURLIndex(str: String): Map<Int, String> {
        // This broad http(s) pattern only finds candidates, and each candidate is then checked
        // with isYunUrl or isNoteUrl.
        val reg = "http(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?"
        val pattern = Pattern.compile(reg)
        // Matching runs on the trimmed text, so the keys are offsets into that text and differ
        // from offsets in str by any leading whitespace.
        val matcher = pattern.matcher(str.trim { it <= ' ' })
        val result = HashMap<Int, String>()
        try {
            while (matcher.find()) {
                val url = matcher.group()
                if (isYunUrl(url) || isNoteUrl(url)) {
                    val start = matcher.start()
                    result[start] = url
                }
            }
        } catch (e: Exception) {
            // An exception ends the scan, but links already found are still returned.
            e.printStackTrace()
        }
        return result
    }

    /**
     * 判断是否为复杂文本
     */
    fun isComplexText(removeMatchUrlDataMap: Map<Int, String>?, length: Int): Boolean {
        var hasComplexText = 0
        try {
            if (removeMatchUrlDataMap != null) {
                var maxIndex = 0
                var minIndex = -1
                // Finds the smallest and largest keys. With length 30, {0: 30-char link} gives
                // false; {5: link} gives true because text comes before it; {0: 20-char link}
                // gives true because text follows it. An empty map gives false.
                for (index in removeMatchUrlDataMap.keys) {
                    if (maxIndex < index) {
                        maxIndex = index
                    }
                    if (minIndex == -1) {
                        minIndex = index
                    }
                    if (minIndex > index) {
                        minIndex = index
                    }
                }
                val lastUnMatchData: String? = removeMatchUrlDataMap[maxIndex]
                //最后一段unMatch小于文本总长度
                if (lastUnMatchData != null && maxIndex + lastUnMatchData.length < length) {
                    hasComplexText = 1
                }
                //最开始有unMatch
                if (minIndex > 0) {
                    hasComplexText = 1
                }
            }
        } catch (e: Exception) {
            // Debug builds rethrow the error, while other builds log it and return the flag as set
            // so far.
            if (WAppRuntime.isDebugable()) {
                throw e
            }
            WLog.log("isComplexText" + e.message)
        }
        return hasComplexText == 1
    }

    /**
     * 获取云文档分享信息
     */
    fun getDocsShareInfo(linkId: String): YunModel.YunFileContent? = try {
        // Any exception during the request yields null, as does an empty response body, so null
        // covers both failure and missing data.
        WWebServiceManager.getService(WoaWebService::class.java).getDocsShareInfo(linkId)
            .execute().body()
    } catch (e: Exception) {
        null
    }

    fun getDocsShareInfo2(linkId: String): KDocsShareInfo? = try {
        // Uses the same error handling as getDocsShareInfo but returns the KDocsShareInfo model.
        WWebServiceManager.getService(WoaWebService::class.java).getDocsShareInfo2(linkId)
            .execute().body()
    } catch (e: Exception) {
        null
    }

    /**
     * 获取卡片链接信息
     */
    fun getCardLinkInfo(body: MutableMap<String, String>): CardLinkInfoResult? = try {
        WWebServiceManager.getService(WoaWebService::class.java)
            .getCardLinkInfo(body).execute().body()
    } catch (e: Exception) {
        null
    }

    /**
     * 清除云文档的引导语
     */
    fun clearYunFileSummaryAndSuffix(data: RegModel.RegUrlData): String {
        // Strips the share prefix from the hint, then lets KDocsFileUtil reduce what remains to a
        // known-type file name. A null or empty hint, or an empty result, gives an empty string.
        var trim = data.hint
        if (!TextUtils.isEmpty(trim)) {
            if (trim!!.startsWith(KDocsRecognizeHandler.YUN_DOC_SHARE_PRE)) {
                trim = trim.substring(KDocsRecognizeHandler.YUN_DOC_SHARE_PRE.length)
            }
            trim = KDocsFileUtil.getKnownTypeFileName(trim)
        }

        return if (TextUtils.isEmpty(trim)) "" else trim!!
    }

    fun create(data: RegModel.RegUrlData): RegUrlSpan {
        // The public overload supplies the brand text color resource, and the private overload
        // wraps the data in a KDocsSpan.
        val colorLink = WResourcesUtil.getColor(R.color.kd_color_text_brand)
        return create(colorLink, data)
    }

    private fun create(linkColor: Int, data: RegModel.RegUrlData): RegUrlSpan {
        return KDocsSpan(linkColor, data)
    }

    fun getIndexOfHint(
        startIndex: Int,
        diffMap: Map<Int, String>,
        originMatchMap: Map<Int, String>?,
        sortedDiffKeys: TreeSet<Int>,
        entry: RegModel.RegUrlData,
        indexOfHint: Int,
        mInput: EditText
    ): Int {
        var temp1 = indexOfHint
        // floor is the largest key at or before the entry's index, meaning the nearest unmatched
        // fragment before the link. When there is none and temp is set, the temp word is searched
        // for instead.
        val floor = sortedDiffKeys.floor(entry.index)
        if (floor == null && entry.temp != null) {
            //我要找到一个替代词语
            //找到可能的替代词语
            val index2 = mInput.text.toString().substring(startIndex).indexOf(entry.temp!!)
            temp1 = index2
        } else {
            // 某些有域名的url被拼到了unMatch中
            val subString = diffMap[floor]

            // When the fragment text is known, the url is searched only after the matching
            // occurrence of that fragment, so an identical url earlier in the text is skipped.
            // Otherwise indexOfHint is returned unchanged.
            if (subString != null) {
                val removeMatchUrl = mInput.text.toString().substring(startIndex)
                val unMatchUrlPositionList =
                    findUnMatchPostionList(removeMatchUrl, subString)
                val nearestPosition = findUnMatchUrlNearestPosition(
                    unMatchUrlPositionList,
                    originMatchMap,
                    floor,
                    subString
                )
                // fromIndex skips past the chosen fragment occurrence. The returned index is
                // relative to startIndex and is -1 when the url is not found.
                val fromIndex = if (nearestPosition > -1) nearestPosition + subString.length else 0
                val index2 = mInput.text.toString().substring(startIndex)
                    .indexOf(entry.url ?: "", fromIndex)
                temp1 = index2
            }
        }
        return temp1
    }

    private fun findUnMatchPostionList(originUrl: String, subString: String): List<Int> {
        val indexList = mutableListOf<Int>()
        // Collects non-overlapping occurrences, so searching "xaxa" for "a" gives [1, 3].
        var startIndex = originUrl.indexOf(subString)
        while (startIndex != -1) {
            indexList.add(startIndex)
            startIndex = originUrl.indexOf(subString, startIndex + subString.length)
        }
        return indexList
    }

    private fun findUnMatchUrlNearestPosition(
        unMatchUrlPositionList: List<Int>?,
        originMatchMap: Map<Int, String>?,
        nearestUnMatchUrlPosition: Int,
        nearestUnMatchUrl: String
    ): Int {
        var compareIndex = 0
        // A null position list gives 0, which makes the caller search from the start.
        if (unMatchUrlPositionList == null) return 0
        val unMatchUrlListSize = unMatchUrlPositionList.size

        //a  a 间找到的index不一样，对于连续的相同字符如a aa，在a a中间查找的索引才是正确的，这里使用compareIndex求出到底是第几个a
        originMatchMap?.entries?.forEach {
            val key = it.key
            val value = it.value
            if (key < nearestUnMatchUrlPosition && value == nearestUnMatchUrl) {
                compareIndex++
            }
        }
        // 位置数不超过之前出现的次数时取最后一个位置
        return if ((1..compareIndex).contains(unMatchUrlListSize)) {
            unMatchUrlPositionList[unMatchUrlListSize - 1]
        } else {
            unMatchUrlPositionList[compareIndex]
        }
    }
}
