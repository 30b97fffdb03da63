/*
 * Finds calendar share links in text using server-supplied regex templates, as one link in a chain
 * of IServerRegexStrategy handlers. handleMatchUrlWithIndex records each match by its start offset
 * and passes control to nextHandler when nothing matches. handleMatchUrl later relies on
 * matchedBusinessMap, which matching fills on the same instance, so matching must run first on
 * that object. For each tagged entry it looks up share info by sid and builds a RegUrlData. The
 * companion gives a static yes/no check against templates cached in shared preferences.
 */
package com.velberia.kim.calendar.recognize

import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RegModel.RegUrlData
import com.norvavio.woa.lib.wui.recognize.serverregex.IServerRegexStrategy
import com.norvavio.woa.lib.wui.recognize.serverregex.ServerRegexRspInfo
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import java.util.regex.Pattern

class KCalendarServerRegexHandler(override var nextHandler: IServerRegexStrategy? = null) :
    IServerRegexStrategy {

    companion object {
        private const val TAG = "KCalendarServerRegexHandler"

        /**
         * Returns true only when a cached calendar template matches. Null or empty input, or any
         * exception while parsing or matching, gives false. The check uses a fresh handler with no
         * nextHandler, so only calendar templates count.
         */
        @JvmStatic
        fun isMatchServerCalendarLinkTempRegex(recognizeUrl: String?): Boolean {
            try {
                if (recognizeUrl.isNullOrEmpty()) {
                    return false
                }

                val type = object : TypeToken<ServerRegexRspInfo?>() {}.type
                val exM = WJsonUtil.fromJson<ServerRegexRspInfo>(
                    WSharedPreferences.get("conf_Link_template")
                        .getString("key_conf_Link_template", ""),
                    type
                )
                val mathedUrlMap =
                    KCalendarServerRegexHandler().handleMatchUrlWithIndex(recognizeUrl, exM)
                return mathedUrlMap.isNotEmpty()
            } catch (e: Exception) {
                WLog.log("isMatchServerMeetingLinkTempRegex err" + e.message)
                return false
            }
        }

    }

    /**
     * Keyed by match start offset and only ever added to here, so tags build up across calls on
     * the same instance. acquireUrlFileParseInfo processes only the keys tagged "calendar".
     */
    private val matchedBusinessMap = LinkedHashMap<Int, String>()
    override fun handleMatchUrlWithIndex(
        recognizeUrl: String,
        serverRegexRspInfo: ServerRegexRspInfo?
    ): Map<Int, String> {
        val mathedUrlMap = LinkedHashMap<Int, String>()
        // Templates are tried in order, and the loop stops at the first one that yields any match.
        // For templates [A, B], if A matches at offsets 0 and 30, the result is {0, 30} and B is
        // never tried.
        serverRegexRspInfo?.calendarLink?.expressions?.let { linkTempUrlList ->
            for (linkTempUrlItem in linkTempUrlList) {
                if (mathedUrlMap.isNotEmpty()) {
                    break;
                }
                handleMatchUrlWithIndexInner(linkTempUrlItem, recognizeUrl, mathedUrlMap)
            }
        }
        // The result is sorted by offset when non-empty. Otherwise it is the next handler's
        // result, or the empty map when there is no next handler.
        return if (mathedUrlMap.isEmpty()) {
            nextHandler?.handleMatchUrlWithIndex(recognizeUrl, serverRegexRspInfo) ?: mathedUrlMap
        } else {
            mathedUrlMap.toSortedMap()
        }
    }

    override fun handleMatchUrl(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: Map<Int, String>,
        urlDataMap: MutableMap<Int, RegUrlData>,
        rawContent: String
    ) {
        // This handler's own processing always runs before delegation, so both handlers may write
        // into urlDataMap.
        acquireUrlFileParseInfo(entry, matchedUrlMap, urlDataMap, rawContent)
        nextHandler?.handleMatchUrl(entry, matchedUrlMap, urlDataMap, rawContent)
    }

    /**
     * Returns the first URL found in the trimmed text whose path matches the service base URL plus
     * a "/s/" segment. If none matches, it returns the original untrimmed input.
     */
    override fun handleMatcherWebUrl(recognizeUrl: String): String {
        var recognizeUrl = recognizeUrl
        val urlPattern =
            Pattern.compile(IServerRegexStrategy.urlRegex)

        // 创建Matcher对象并在输入字符串中查找匹配项
        val matcher = urlPattern.matcher(recognizeUrl.trim())

        // 循环查找每个匹配项
        while (matcher.find()) {
            val mUrl = matcher.group()
            if (KCalendarRecognizeUtil.matcherUrl(
                    WpsServiceEntry.riliApp().baseUrl(),
                    mUrl,
                    "/([s])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"
                )
            ) {
                recognizeUrl = mUrl
                break
            }
        }

        return recognizeUrl
    }

    private fun handleMatchUrlWithIndexInner(
        linkTempUrl: String,
        recognizeUrl: String,
        mathedUrlMap: MutableMap<Int, String>
    ) {

        val pattern = Pattern.compile(linkTempUrl)
        val matcher = pattern.matcher(recognizeUrl)
        // Successive find calls give non-overlapping matches, and a later match at the same offset
        // would overwrite the earlier one.
        while (matcher.find()) {
            val matchedUrl = matcher.group()
            val urlIndexItem = matcher.start()
            mathedUrlMap[urlIndexItem] = matchedUrl
            matchedBusinessMap[matcher.start()] = "calendar"
        }
    }


    /**
     * Because \S+ runs until whitespace, trailing punctuation stays in each URL. The result is an
     * empty list when there is no http or https URL, or when an error occurs.
     */
    private fun extractHttpUrl(text: String): List<String> {
        val urlList = mutableListOf<String>()
        try {
            val regex = Regex("""\bhttps?://\S+""")
            val matches = regex.findAll(text)
            urlList.addAll(matches.map { it.value }.toList())
        } catch (e: Exception) {
            WLog.log("extractHttpUrl fail")
        }
        return urlList
    }

    private fun acquireUrlFileParseInfo(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: Map<Int, String>,
        urlDataMap: MutableMap<Int, RegUrlData>,
        rawContent: String
    ) {
        try {
            if (matchedBusinessMap[entry.key] == "calendar") {
                var shareStr = ""
                val urlFileData = RegUrlData()
                val inputUrl = entry.value
                val exectedUrlList = extractHttpUrl(inputUrl)
                // Falls back to the whole matched text when it contains no http or https URL.
                val exectedUrl: String = if (exectedUrlList.isNotEmpty()) {
                    exectedUrlList[0]
                } else {
                    inputUrl
                }
                // Without a sid, no RegUrlData is added for this entry.
                val sid = KCalendarRecognizeUtil.getRiliSid(exectedUrl) ?: return
                val rsp = KCalendarRecognizeUtil.getRiliInfo(sid)

                // shareStr stays empty when the lookup returns no data, and then content is left
                // unset.
                if (rsp?.data != null) {
                    shareStr =
                        KCalendarRecognizeHandler.RILI_SHARE_PRE + (rsp.data?.title?.trim { it <= ' ' } ?: "")
                    urlFileData.content = rsp
                }

                // These cover the link followed by the share hint with a space, newline, carriage
                // return, no separator, or a space plus newline. Each replaceUrl pass works on the
                // previous pass's output.
                val rawUrl1 = "${entry.value} $shareStr"
                val rawUrl2 = "${entry.value}\n$shareStr"
                val rawUrl3 = "${entry.value}\r$shareStr"
                val rawUrl4 = "${entry.value}$shareStr"
                val rawUrl5 = "${entry.value} \n$shareStr"
                val replaceContent1 = KCalendarRecognizeUtil.replaceUrl(
                    rawContent,
                    rawUrl1,
                    entry.value
                )
                val replaceContent2 =
                    KCalendarRecognizeUtil.replaceUrl(replaceContent1, rawUrl2, entry.value)
                val replaceContent3 =
                    KCalendarRecognizeUtil.replaceUrl(replaceContent2, rawUrl3, entry.value)
                val replaceContent4 =
                    KCalendarRecognizeUtil.replaceUrl(replaceContent3, rawUrl4, entry.value)
                val replaceContent5 =
                    KCalendarRecognizeUtil.replaceUrl(replaceContent4, rawUrl5, entry.value)
                // True when any of the five passes changed rawContent.
                urlFileData.standardUrl = rawContent != replaceContent5

                urlFileData.hint = shareStr
                urlFileData.url = entry.value
                urlDataMap[entry.key] = urlFileData
            }
        } catch (e: Exception) {
            // The map write comes last in the try block, so a failure leaves urlDataMap without an
            // entry for this key.
            WLog.log(TAG, "acquireUrlFileParseInfo err" + e.message)
        }
    }


}
