/*
 * Finds links in input text with regex templates fetched from a server, turns each match into a
 * card-link entry, renders it in an EditText, and sends its card data. Anything it cannot handle
 * goes to nextHandler. Templates come from a JSON string that syncConfLinkTemplates saves in
 * shared preferences, and each instance parses that string once, on first use. handleFetchUrl must
 * run before handleMatchUrlWithIndex, because it records in matchedBusinessMap which business
 * matched at each offset, and the lookup reads that map by the same key. createLink then swaps the
 * matched text for an icon placeholder plus hint, and send forwards the stored card content.
 */
package com.velberia.kim.sdk.docs.recognize

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.recognize.server.KServerRecognizeService
import com.velberia.kim.sdk.docs.recognize.server.ServerRegexRspInfo
import com.velberia.kim.sdk.docs.recognize.widgets.DocsIconSpan
import com.velberia.kim.sdk.docs.repository.DocsRepository
import com.velberia.kim.sdk.docs.util.CopyReplaceableSpanUtil.CopyReplaceableSpan
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel.RegUrlData
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.TreeSet
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

class KServerRecognizeHandler(nextHandler: RecognizeHandler? = null) : RecognizeHandler {

    companion object {
        private const val TAG = "KServerRecognizeHelper"
        private const val SPACE_TAG = " "
        /**
         * A mutable prefix placed before a file name to build the hint when the card gives no
         * replace text; changing it affects every instance.
         */
        var YUN_DOC_SHARE_PRE = "[金山文档] "

        private const val CONF_TEMPLATE_SP_NAME = "conf_Link_template"
        private const val KEY_CONF_TEMPLATE = "key_conf_Link_template"
        /**
         * Keys of the parameter map passed to getCardLinkInfo: business holds the template group
         * key, and copy_content holds the URL extracted from the match.
         */
        const val business = "business"
        const val copy_content = "copy_content" //复制的原文
    }

    // 下一个处理者
    override var nextHandler: RecognizeHandler? = nextHandler

    // 已匹配的业务类型
    // key：index，value:business
    private val matchedBusinessMap: MutableMap<Int, String> = mutableMapOf()
    /**
     * Read only once, on first access, so templates saved later by syncConfLinkTemplates take
     * effect only in a new instance. A null parse result leaves the handler matching nothing.
     */
    private val mServerLinkTempRspInfo by lazy(LazyThreadSafetyMode.NONE) {
        val value = WSharedPreferences.get(CONF_TEMPLATE_SP_NAME).getString(KEY_CONF_TEMPLATE, "")
        val type = object : TypeToken<ServerRegexRspInfo>() {}.type
        WJsonUtil.fromJson<ServerRegexRspInfo>(value,type)
    }

    /**
     * Runs every template over the text, recording each hit in urlMaps and blanking it in a
     * working copy, so only unmatched text reaches nextHandler. Blanking with spaces keeps lengths
     * unchanged, so offsets found further down the chain still line up with the original text.
     */
    override fun handleFetchUrl(recognizeUrl: String, urlMaps:  MutableMap<Int, String>) {
        try {
            matchedBusinessMap.clear()
            val cacheUrl = StringBuilder(recognizeUrl)
            mServerLinkTempRspInfo?.templateExpressions?.forEach { (k, v) ->
                v?.forEach {
                    // return@forEach ends only this lambda call, so once everything is blank the
                    // remaining regexes are each skipped.
                    if (cacheUrl.trim().isEmpty()) {
                        return@forEach
                    }
                    handlePatternMatcher(it, cacheUrl, urlMaps, k)
                }
            }

            // When templates consumed all the text, the chain stops here.
            if (cacheUrl.trim().isNotEmpty()) {
                nextHandler?.handleFetchUrl(cacheUrl.toString(), urlMaps)
            }
        } catch (e: Exception) {
            // Any exception, such as an invalid template regex, ends the pass after logging, and
            // the next handler is not called.
            WLog.log(TAG, "handleFetchUrl fail:${e.message}")
        }
    }

    /**
     * Unlike handleFetchUrl, this runs on trimmed text, overwrites entries at an equal start
     * offset, records no business and never calls nextHandler. Offsets are relative to the trimmed
     * text, so leading whitespace shifts them.
     */
    override fun handleMatchProcessedUrlWithIndex(recognizeUrl: String,urlMaps: MutableMap<Int, String> ) {
        mServerLinkTempRspInfo?.templateExpressions?.forEach { (_, v) ->
            v?.forEach {
                val pattern = Pattern.compile(it)
                val matcher = pattern.matcher(recognizeUrl?.trim()?:"")

                while (matcher.find()) {
                    val matchedString = matcher.group()
                    val startIndex: Int = matcher.start()
                    urlMaps[startIndex] = matchedString
                }
            }
        }
    }

    override fun handleMatchUrl(
        recognizeUrl: String,
        transfer: Boolean,
    ): Boolean {
        // Always false; this handler recognizes only through the indexed methods.
        return false
    }

    private fun handlePatternMatcher(
        linkTempUrl:String, // 链接模版正则
        recognizeUrl: StringBuilder, // 匹配链接
        urlDataMap:  MutableMap<Int, String>, // 待解析url
        businessName:String // 业务名称
    ) {
        val pattern = Pattern.compile(linkTempUrl)
        // Matching runs on a copy, so blanking the builder below does not disturb this matcher.
        // Offsets are positions in the original input, as earlier matches are blanked, not removed.
        val matcher = pattern.matcher(recognizeUrl.toString())
        while (matcher.find()) {
            val matchedString = matcher.group()
            var startIndex: Int = matcher.start()
            // The key is moved forward one step at a time until a free key is found. If keys 0
            // and 1 are taken, the match is stored at 2.
            while (urlDataMap.containsKey(startIndex)){
                startIndex++ //避免覆盖已有坐标
            }
            urlDataMap[startIndex] = matchedString
            // Uses the same key as urlDataMap so acquireUrlFileParseInfo can find the business by
            // entry.key. Entries are cleared at the start of each handleFetchUrl call.
            matchedBusinessMap[startIndex] = businessName
            // Blanks the first occurrence of the text, which may be an earlier identical link
            // rather than this match.
            val index = recognizeUrl.indexOf(matchedString)
            if (index >= 0) {
                recognizeUrl.replace(index, index + matchedString.length, " ".repeat(matchedString.length))
            }
        }
    }

    // 根据地址，查询文件信息
    override fun handleMatchUrlWithIndex(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ) {
        // True only when this handler knew the business for entry.key and received a card;
        // otherwise the entry goes down the chain.
        val isCurrentHandle = acquireUrlFileParseInfo(entry,matchedUrlMap,urlDataMap,tempStringBuilder,rawContent,processedUrlBuilder)
        if (!isCurrentHandle) {
            nextHandler?.handleMatchUrlWithIndex(
                entry,matchedUrlMap,urlDataMap,tempStringBuilder,rawContent,processedUrlBuilder
            )
        }
    }



    private fun acquireUrlFileParseInfo(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ):Boolean{
        var isCurrentHandled = false
        try {
            val businessName = matchedBusinessMap[entry.key]
            val recognizeUrl = entry.value
            // No business for this key means the offset was not matched by this handler's last
            // handleFetchUrl pass, so false hands the entry on.
            if (businessName.isNullOrEmpty() || recognizeUrl.isEmpty()) {
                return false
            }

            val data = RegUrlData()
            val matchUrl = handleMatcherWebUrl(recognizeUrl)
            val mapParam = mutableMapOf<String, String>().also {
                it[business] = businessName
                it[copy_content] = matchUrl
            }
            // A null card makes the method return false, so nextHandler gets the entry.
            val card = KDocsRecognizeUtil.getCardLinkInfo(mapParam)

            if (card != null) {
                var hint: String? = card.replace?.trim()
                card.card?.let {
                    data.content = it
                    try {
                        // cardLinkUrl is set only when the card is a parsed JSON object, using its
                        // link.url value or matchUrl when that is absent. Other card shapes leave
                        // it null, so createLink and send pass such entries on.
                        if (it is LinkedTreeMap<*, *>) {
                            data.cardLinkUrl = ((it as Map<String, Any?>)["link"] as? LinkedTreeMap<String, Any?>)?.let {
                                it["url"]?.toString()
                            } ?: matchUrl
                        }
                    } catch (_: Exception) {

                    }
                }

                var yunFileContent = card.yunFileContent
                // 生成云文档内容的简单卡片
                if (yunFileContent != null) {
                    // The server's replace text wins; otherwise, for a file named "report.docx",
                    // the hint becomes the prefix plus "report".
                    if (hint.isNullOrEmpty()) {
                        hint =
                            YUN_DOC_SHARE_PRE + WFileUtil.getFileNameNoExtension(
                                yunFileContent.fileName?.trim()
                            )
                    }
                    data.yunFileContent = yunFileContent
                    data.yunFileContent!!.linkUrl = yunFileContent.linkUrl
                }

                data.hint = hint
                data.url = matchUrl
                // temp keeps the whole matched text, which start later searches for and deletes
                // from the input.
                data.temp = recognizeUrl
                urlDataMap[entry.key] = data
                // Appends rawContent only on success, marking it handled by this handler.
                processedUrlBuilder.append(rawContent)
                return true
            }
        } catch (e: Exception) {
            WLog.log(TAG, "acquireUrlFileParseInfo err" + e.message)
        }
        return isCurrentHandled
    }

    /**
     * Returns the first substring of the trimmed text matching RecognizeHandler.urlRegex, or the
     * untrimmed input when there is none.
     */
    private fun handleMatcherWebUrl(recognizeUrl: String): String {
        val pattern: Pattern = Pattern.compile(RecognizeHandler.urlRegex)
        val allUrlMatcher = pattern.matcher(recognizeUrl.trim())
        return if (allUrlMatcher.find()) {
            allUrlMatcher.group()
        } else {
            WLog.log(TAG, "handleMatcherWebUrl null url")
            recognizeUrl
        }
    }

    fun hasMatchedBusinessKey(businessKey:String):Boolean{
       // Reflects only the latest handleFetchUrl call, since that call clears the map.
       return businessKey in matchedBusinessMap.values
    }

    override fun createLink(
        mInput: EditText, entry: RegUrlData, startIndex: Int, rawCount: Int, position: Int, diffMap: HashMap<Int, String>, sortedDiffKeys: TreeSet<Int>, originMatchMap: MutableMap<Int, String>?
    ) {
        val cardLinkUrl = entry.cardLinkUrl
        if (!cardLinkUrl.isNullOrEmpty()) {
            val url = entry.url
            val startAt = entry.index?:0
            // A negative index clamps to 0; otherwise it is shifted by startIndex and capped at
            // the text length. For example, index 5, startIndex 10 and length 12 give 12.
            var insertStart = max(0, if (startAt < 0) startAt else startAt + startIndex)
            insertStart = min(insertStart, mInput.length())
            val cardHint = KDocsRecognizeUtil.clearYunFileSummaryAndSuffix(entry) + SPACE_TAG // 金山文档
            if (mInput.text.toString().isNotEmpty() && !url.isNullOrEmpty()) {
                val (spanStart, insertEnd) = start(position, diffMap, cardHint, startIndex, insertStart, url, mInput, originMatchMap, sortedDiffKeys, entry)
                // 给替换后的文本添加CopyReplaceableSpan
                val mReplaceSpan = WpsUrlUtil.replacePlaceholder(url)
                // The span length without the trailing space, passed as the copy span's length.
                val copyIndex = insertEnd - SPACE_TAG.length - spanStart
                // Covers the icon placeholder and hint but not the trailing space; the span holds
                // the URL with placeholders replaced by WpsUrlUtil.
                mInput.text.setSpan(CopyReplaceableSpan(copyIndex, mReplaceSpan), spanStart, insertEnd - SPACE_TAG.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            nextHandler?.createLink(mInput, entry, startIndex, rawCount, position, diffMap, sortedDiffKeys, originMatchMap)
        }
    }

    // 返回插入的起始和结束位置
    private fun start(
        position: Int,
        diffMap: HashMap<Int, String>,
        whiteSpaceHint: String,
        startIndex: Int,
        startAt: Int,
        url: String,
        mInput: EditText,
        originMatchMap: Map<Int, String>?,
        sortedDiffKeys: TreeSet<Int>,
        datum: RegUrlData
    ): Pair<Int, Int> {
        var insertStart = startAt
        // With an empty or space-only hint, only the icon is inserted and nothing is deleted;
        // otherwise the matched text is replaced by the hint.
        var insertEnd = if (TextUtils.isEmpty(whiteSpaceHint) || SPACE_TAG == whiteSpaceHint) {
            insertStart
        } else {
            // 这里需要考虑temp的替换
            if (!TextUtils.isEmpty(datum.temp)) {
                // Both index sources are read as offsets relative to startIndex.
                val findHintIndex = if (diffMap.size > 0) {
                    KDocsRecognizeUtil.getIndexOfHint(startIndex, diffMap, originMatchMap, sortedDiffKeys, datum, 0, mInput)
                } else {
                    mInput.text.toString().substring(startIndex).indexOf(datum.temp!!)
                }
                if (findHintIndex >= 0 && findHintIndex < mInput.text.length) {
                    insertStart = findHintIndex + startIndex
                    mInput.text.delete(insertStart, min(insertStart + datum.temp!!.length, mInput.length()))
                }
            } else {
                val findHintIndex = if (diffMap.size > 0 && position != 0 && !TextUtils.isEmpty(datum.temp)) {
                    KDocsRecognizeUtil.getIndexOfHint(startIndex, diffMap, originMatchMap, sortedDiffKeys, datum, 0, mInput)
                } else {
                    // Made absolute by adding startIndex, so a miss yields startIndex - 1.
                    mInput.text.toString().substring(startIndex).indexOf(url) + startIndex
                }
                // On a miss or a hit at 0, url.length characters are deleted at insertStart
                // instead.
                if (findHintIndex > 0 && findHintIndex < mInput.text.length) {
                    mInput.text.delete(findHintIndex, min(findHintIndex + url.length, mInput.length()))
                    insertStart = findHintIndex
                } else {
                    mInput.text.delete(insertStart, min(insertStart + url.length, mInput.length()))
                }
            }
            mInput.text.insert(insertStart, whiteSpaceHint)
            insertStart + whiteSpaceHint.length
        }
        // 在 edittext 中插入 金山文档预登gap
        val span = SpannableStringBuilder(KDocsRecognizeHandler.TAG_DOC_PLACEHOLDER)
        span.setSpan(
            DocsIconSpan.cardLinkNewInstance(), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Inserted before the hint, so the text reads icon then hint.
        mInput.text.insert(insertStart, span)
        insertEnd += span.length
        val regUrlSpan = KDocsRecognizeUtil.create(datum)
        // One RegUrlSpan built from datum spans the icon and hint together.
        mInput.text.setSpan(regUrlSpan, insertStart, insertEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return Pair(insertStart, insertEnd)
    }

    override fun send(assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned) {
        // A chat id that is not a number is dropped without trying the next handler.
        if (chatId.toLongOrNull() == null) return
        if (!span.entry.cardLinkUrl.isNullOrEmpty()) {
            // A card entry without content ends here as well, without reaching nextHandler.
            val content = span.entry.content ?: return
            DocsRepository.sendCardData(assumerId, chatId, content)
        } else {
            nextHandler?.send(assumerId, chatId, span, spanned)
        }
    }

    fun syncConfLinkTemplates() {
        // Deferred until WpsServiceEntry reports its config ready.
        WpsServiceEntry.runOnConfigReady {
            syncConfLinkTemplatesInner()
        }
    }

    private fun syncConfLinkTemplatesInner() {
        WWebServiceManager.getService(KServerRecognizeService::class.java).getConfLinkTemplates().subscribe(object :

            WResult.Callback<String> {
            override fun onFailure(error: WCommonError) {
                // On failure only a log is written, and the previously stored templates stay in
                // use.
                WLog.log(TAG, "syncConfLinkTemplates failed:$error")
            }

            override fun onSuccess(result: String) {
                WLog.log(TAG, "syncConfLinkTemplates success~")
                // Stores the raw response unparsed; commit writes synchronously. It is parsed only
                // when an instance first reads mServerLinkTempRspInfo.
                WSharedPreferences.get(CONF_TEMPLATE_SP_NAME).edit().putString(KEY_CONF_TEMPLATE, result)
                    .commit()
            }

        })
    }
}
