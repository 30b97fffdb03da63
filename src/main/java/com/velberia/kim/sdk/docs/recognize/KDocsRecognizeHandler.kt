/*
 * Finds shared-document links in message text, swaps them in an EditText for a titled, icon-marked
 * span, and sends such spans as document cards. Each override either handles a link that matches
 * the document base URL plus YUN_REG_SUFFIX or passes the work to nextHandler. The flow starts in
 * handleFetchUrl, which records link offsets. handleMatchUrlWithIndex then builds a RegUrlData
 * with share info, hint and matched template text. createLink edits the input using that data.
 * send posts a card through the web service and falls back to a plain text message with highlight
 * data in its ext JSON.
 */
package com.velberia.kim.sdk.docs.recognize

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.ui.span.data.KExtData
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.hightlight.KDocCopyReplaceSpan
import com.velberia.kim.sdk.docs.kit.model.DocsModel
import com.velberia.kim.sdk.docs.recognize.widgets.DocsIconSpan
import com.velberia.kim.sdk.docs.recognize.widgets.KDocsSpan
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.KDocsFileUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.recognize.YunModel
import com.norvavio.woa.lib.wui.widget.span.HighLightable
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.ServiceNotFoundException
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.Locale
import java.util.TreeSet
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/**
 * Chain link: every override first checks whether the link is a document link and otherwise
 * forwards to nextHandler, which may be null, ending the chain.
 */
class KDocsRecognizeHandler(override var nextHandler: RecognizeHandler? = null) : RecognizeHandler {
    companion object {
        private const val TAG = "KDocsRecognizeHandler"
        /**
         * Text inserted in front of the document title in createLink; a DocsIconSpan covers
         * exactly this text.
         */
        val TAG_DOC_PLACEHOLDER = "[文档]"
        /**
         * Prepended to the file name to form the hint; clearYunFileSummaryAndSuffix strips it
         * again, and only if the hint still starts with the current value of this var.
         */
        var YUN_DOC_SHARE_PRE = "[金山文档] "
        /**
         * Appended after the title; it is inside the KDocsSpan range but excluded from the
         * KDocCopyReplaceSpan range.
         */
        private const val SPACE_TAG = " "
        /**
         * Path tail passed to KDocsRecognizeUtil.matcherUrl with the kdocs base URL: optional
         * /view and /media segments, then /l/ or /p/ and a run of allowed characters.
         */
        private const val YUN_REG_SUFFIX =
            "(/view)?(/media)?/([lp])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"

        /**
         * Lazily created shared instance with no next handler.
         */
        val instance: KDocsRecognizeHandler by lazy { KDocsRecognizeHandler() }
    }

    override fun handleFetchUrl(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            // The pattern is recompiled on every call; any exception ends the scan, but entries
            // already put into urlMaps stay.
            val pattern = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher = pattern.matcher(recognizeUrl)
            while (matcher.find()) {
                val group = matcher.group()
                if (handleMatchUrl(group)) {
                    urlMaps[matcher.start()] = group
                    continue
                }
                // Reached only for links this handler rejected, because the branch above continues
                // the loop.
                if (nextHandler != null && nextHandler!!.handleMatchUrl(group, true)) {
                    urlMaps[matcher.start()] = group
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs this handler's parsing first and then always forwards the same entry. Downstream
     * handlers therefore see tempStringBuilder and processedUrlBuilder after this handler changed
     * them.
     */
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
        nextHandler?.handleMatchUrlWithIndex(
            entry,
            matchedUrlMap,
            urlDataMap,
            tempStringBuilder,
            rawContent,
            processedUrlBuilder
        )
    }


    /**
     * Like handleFetchUrl but without forwarding: only document links are recorded, and offsets
     * refer to the trimmed string.
     */
    override fun handleMatchProcessedUrlWithIndex(
        recognizeUrl: String,
        urlMaps: MutableMap<Int, String>
    ) {
        try {
            val pattern = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher = pattern.matcher(recognizeUrl?.trim() ?: "")
            while (matcher.find()) {
                val group = matcher.group()
                if (handleMatchUrl(group)) {
                    urlMaps[matcher.start()] = group
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * transfer is ignored. Any exception, such as the kdocs service not being registered, makes
     * the answer false, so no link is claimed then.
     */
    override fun handleMatchUrl(recognizeUrl: String, transfer: Boolean): Boolean {
        return try {
            KDocsRecognizeUtil.matcherUrl(
                WpsServiceEntry.kdocs().baseUrl(),
                recognizeUrl,
                YUN_REG_SUFFIX
            )
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Returns the first URL in recognizeUrl if it is a document link, else "". groupValues of all
     * matches are flattened, so index 0 is the whole text of the first match.
     */
    private fun handlerFetchUrlInner(recognizeUrl: String): String {
        val regUrl = ""
        return try {
            val groupValues = arrayListOf<String>()
            Regex(RecognizeHandler.urlRegex).findAll(recognizeUrl).toList()
                .forEach { groupValues.addAll(it.groupValues) }
            val url = groupValues[0]
            if (handleMatchUrl(url)) url else regUrl
        } catch (e: Exception) {
            WLog.log(TAG, "handlerFetchUrlInner fail:${e.message}")
            // Reached when there is no match at all, because groupValues[0] then throws.
            return ""
        }
    }

    /**
     * Builds the RegUrlData for one matched link and stores it under entry.key. It acts only on
     * document links whose share info has a non-empty fileName. Otherwise it returns without
     * touching urlDataMap or the builders.
     */
    private fun acquireUrlFileParseInfo(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: Map<Int, String>,
        urlDataMap: MutableMap<Int, RegModel.RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    ) {
        if (handleMatchUrl(entry.value)) {
            var file: YunModel.YunFileContent? = null
            var hint = ""
            val regUrlData = RegModel.RegUrlData()
            val defaultDocsLinkId = KDocsRecognizeUtil.getDocsLinkId(entry.value)
            if (defaultDocsLinkId != null) {
                file = KDocsRecognizeUtil.getDocsShareInfo(defaultDocsLinkId)
                if (file != null && !TextUtils.isEmpty(file.fileName)) {
                    try {
                        // linkUrl comes from urlWithHolder; without a kdocs service the raw link
                        // is kept.
                        file.linkUrl = WpsServiceEntry.kdocs().urlWithHolder(entry.value)
                    } catch (e: ServiceNotFoundException) {
                        file.linkUrl = entry.value
                    }
                    hint = YUN_DOC_SHARE_PRE + WFileUtil.getFileNameNoExtension(
                        file.fileName?.trim()
                    )
                    regUrlData.yunFileContent = file
                }
            }
            // No share info or file name: the link stays unrecognised and nothing is appended to
            // processedUrlBuilder.
            if (hint.isEmpty()) return
            var temp = rawContent
            if (regUrlData.yunFileContent != null) {
                val templates = regUrlData.yunFileContent?.templates
                val needReplaceMap = mutableMapOf<Int, String>()
                val upLimit = templates?.size ?: 0
                var index = 0
                var isFound = false
                var tempText: String? = rawContent
                // Each template has its placeholders replaced first. Of the templates found in
                // tempStringBuilder, temp keeps the longest one. The >= makes a later template of
                // equal length win.
                templates?.forEach {
                    val template = WpsUrlUtil.replacePlaceholder(it)
                    if (regUrlData.isYunFile()) {
                        if (tempStringBuilder.toString().contains(template)) {
                            if (!TextUtils.isEmpty(regUrlData.temp)) {
                                if (template.length >= regUrlData.temp!!.length) {
                                    regUrlData.temp = template
                                }
                            } else {
                                regUrlData.temp = template
                            }
                        }
                    }
                    // Turns a template that wraps a document URL in extra text into the text it
                    // would have here. For example, template "Shared: U1" with entry U2 gives
                    // rightUrl "Shared: U2". Its first offset in tempText is recorded, and
                    // tempText then has it collapsed to the bare URL.
                    val tempValue = handlerFetchUrlInner(template)
                    if (tempValue.isNotEmpty() && tempValue.length != template.length) {
                        val rightUrl = template.replace(tempValue, entry.value)
                        val tempOriginIndex = tempText?.indexOf(rightUrl) ?: -1
                        if (tempOriginIndex >= 0) {
                            needReplaceMap[tempOriginIndex] = rightUrl
                            tempText = tempText?.replace(rightUrl, entry.value)
                        }
                    }
                    // Runs once, on the last template only. The recorded wrapper with the smallest
                    // offset overrides temp and is collapsed to the bare URL in temp. With no
                    // templates the loop never runs and temp stays rawContent.
                    if (needReplaceMap.keys.isNotEmpty() && !isFound && index == upLimit - 1) {
                        val minIndex = needReplaceMap.keys.minOf { key -> key }
                        val texts = needReplaceMap[minIndex]
                        if (texts != null) {
                            regUrlData.temp = texts
                            temp = temp.replace(texts, entry.value)
                        }
                        isFound = true
                    }
                    index++
                }
                // With several links in the message, the first occurrence of the chosen text is
                // cut from tempStringBuilder. Templates for later links can then no longer match
                // that same text.
                if (matchedUrlMap.size > 1) {
                    val hintText = regUrlData.temp
                    if (hintText != null) {
                        val originIndex = tempStringBuilder.indexOf(hintText)
                        if (originIndex >= 0) {
                            tempStringBuilder.delete(originIndex, originIndex + hintText.length)
                        }
                    }
                }
            }
            // standardUrl is true only when a template wrapper was collapsed. processedUrlBuilder
            // receives the whole, possibly collapsed, content once per accepted link.
            regUrlData.standardUrl = rawContent != temp
            regUrlData.hint = hint
            regUrlData.url = entry.value
            urlDataMap[entry.key] = regUrlData
            processedUrlBuilder.append(temp)
        }
    }

    /**
     * For document entries, replaces the link, or the template text in entry.temp, with "title +
     * space". It then inserts the placeholder before it and sets three spans: the icon on the
     * placeholder, KDocsSpan over placeholder, title and space, and KDocCopyReplaceSpan over
     * placeholder and title. Other entries go to nextHandler.
     */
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
        when {
            entry.isYunFile() -> {
                val url = entry.url
                val urlIndex = entry.index ?: 0
                // Hint without the share prefix, after KDocsFileUtil.getKnownTypeFileName.
                val yunInputContent = clearYunFileSummaryAndSuffix(entry)
                val suffixText = SPACE_TAG
                var insertText = "$yunInputContent$suffixText"

                val originText = mInput.text ?: return
                if (originText.isEmpty()) return
                // Clamped into [0, length]. For example, urlIndex 5 with startIndex 10 in a
                // 12-char input gives min(15, 12) = 12, and a negative urlIndex gives 0.
                var insertIndex = min(
                    max(0, if (urlIndex >= 0) urlIndex + startIndex else urlIndex),
                    mInput.length()
                )

                var startDeleteIndex: Int
                //清除已有的输入文案
                if (!TextUtils.isEmpty(insertText) && suffixText != insertText) {
                    if (entry.isYunFile() && !TextUtils.isEmpty(entry.temp)) {
                        val temp = entry.temp!!
                        // getIndexOfHint is used when earlier replacements have shifted offsets,
                        // recorded in diffMap; otherwise a plain search after startIndex is used.
                        startDeleteIndex = if (diffMap.size > 0) {
                            KDocsRecognizeUtil.getIndexOfHint(
                                startIndex,
                                diffMap,
                                originMatchMap,
                                sortedDiffKeys,
                                entry,
                                0,
                                mInput
                            )
                        } else {
                            mInput.text.toString().substring(startIndex)
                                .indexOf(temp)
                        }
                        if (startDeleteIndex >= 0 && startDeleteIndex < mInput.text.length) {
                            // When the matched text is a prefix of the full link, entry.temp
                            // becomes the link. The deletion below uses the length of entry.temp.
                            if ((KDocsRecognizeUtil.isYunUrl(entry.temp) || KDocsRecognizeUtil.isWebOfficeUrl(
                                    temp
                                ))
                                && entry.url!!.startsWith(temp)
                            ) {
                                //链接以匹配内容开头时，以完整链接作为匹配内容
                                entry.temp = entry.url
                            }
                            // Both lookups give an offset relative to startIndex (getIndexOfHint
                            // also searches substring(startIndex)), so it is made absolute here.
                            startDeleteIndex += startIndex
                            mInput.text.delete(
                                startDeleteIndex, min(
                                    startDeleteIndex + (entry.temp ?: temp).length,
                                    mInput.length()
                                )
                            )
                        } else {
                            // Template text not found: nothing is deleted, and the title goes at
                            // the clamped insertIndex.
                            startDeleteIndex = insertIndex
                        }
                    } else {
                        // URL path: the plain search result is made absolute here, while the
                        // getIndexOfHint result is used as returned. getIndexOfHint is consulted
                        // only for position != 0 with a non-empty temp.
                        startDeleteIndex = if (diffMap.size > 0 && position != 0
                            && !TextUtils.isEmpty(entry.temp)
                        ) {
                            KDocsRecognizeUtil.getIndexOfHint(
                                startIndex,
                                diffMap,
                                originMatchMap,
                                sortedDiffKeys,
                                entry,
                                0,
                                mInput
                            )
                        } else {
                            mInput.text.toString().substring(startIndex)
                                .indexOf(entry.url!!).let { if (it >= 0) it + startIndex else it }
                        }
                        // A hit at offset 0 also lands in the else branch, which deletes
                        // url.length characters from insertIndex instead.
                        if (startDeleteIndex > 0 && startDeleteIndex < mInput.text.length) {
                            mInput.text.delete(
                                startDeleteIndex,
                                min(
                                    startDeleteIndex + url!!.length,
                                    mInput.length()
                                )
                            )
                        } else {
                            mInput.text.delete(
                                insertIndex, min(
                                    insertIndex + url!!.length,
                                    mInput.length()
                                )
                            )
                            startDeleteIndex = insertIndex
                        }
                    }
                    // After this, insertIndex marks the end of "title + space". The placeholder
                    // inserted next at startDeleteIndex pushes the title right by its length.
                    mInput.text.insert(startDeleteIndex, insertText)
                    insertIndex = startDeleteIndex + insertText.length
                } else {
                    startDeleteIndex = insertIndex
                }

                //插入文档标以及链接内容
                val placeHolder = TAG_DOC_PLACEHOLDER
                val isHot = SpannableStringBuilder(placeHolder)
                isHot.setSpan(
                    DocsIconSpan.newInstance(entry.yunFileContent!!.fileName ?: ""),
                    0, isHot.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mInput.text.insert(startDeleteIndex, isHot)
                // Worked case: startDeleteIndex 4 and title "Plan" give insertText length 5 and
                // insertIndex 9. The 4-char placeholder makes insertEndIndex 13, so KDocsSpan
                // covers 4..13 and the copy span covers 4..12 with length 8.
                val insertEndIndex = insertIndex + isHot.length
                mInput.text.setSpan(
                    create(entry),
                    startDeleteIndex,
                    insertEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The copy span gets the link with placeholders replaced and the length of the
                // range it covers.
                val replaceUrl = WpsUrlUtil.replacePlaceholder(entry.url)
                mInput.text.setSpan(
                    KDocCopyReplaceSpan(
                        insertEndIndex - suffixText.length - startDeleteIndex,
                        replaceUrl
                    ), startDeleteIndex, insertEndIndex - suffixText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            nextHandler != null -> {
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
    }

    /**
     * Document spans are sent as a card using fileId and linkUrl. A chatId that is not a Long
     * stops here, without forwarding. A transport failure or a non-empty failures list falls back
     * to sendMsgByCore. Each outcome is counted by DocsStat with a success flag.
     */
    override fun send(
        assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned
    ) {
        val data = span.entry
        if (data.isYunFile()) {
            val chatIdLong = chatId.toLongOrNull() ?: return
            val service = WWebServiceManager.getService(WoaWebService::class.java)
            service.sendDocs(
                assumerId, chatIdLong,
                DocsModel.ReqChat(
                    data.yunFileContent!!.fileId, "", data.yunFileContent!!.linkUrl
                )
            ).subscribe(object : WResult.Callback<DocsModel.Resp?> {
                override fun onFailure(error: WCommonError) {
                    sendMsgByCore(assumerId, chatId, span, spanned)
                    // 卡片发送统计
                    DocsStat.statSendDocCard(chatId, false)
                }

                override fun onSuccess(result: DocsModel.Resp?) {
                    if (result?.failures?.firstOrNull() != null) {
                        sendMsgByCore(assumerId, chatId, span, spanned)
                        // 卡片发送统计
                        DocsStat.statSendDocCard(chatId, false)
                        return
                    }
                    // 卡片发送统计
                    DocsStat.statSendDocCard(chatId, true)
                }
            })
            return
        }
        nextHandler?.send(assumerId, chatId, span, spanned)
    }

    /**
     * Sends the full spanned text as a plain message. Existing text highlights plus the document
     * span's highlight are serialized into the ext JSON.
     */
    private fun sendMsgByCore(
        assumerId: String,
        chatId: String,
        span: RegUrlSpan,
        spanned: Spanned
    ) {
        val allHighLights = ArrayList<KHighlight>()
        val blueLights =
            KMsgHighlightManager.instance.getTextHighlightData(spanned)
        blueLights?.run { allHighLights.addAll(blueLights) }

        if (span is HighLightable) {
            val docsHighLight = span.getHighLight()
            val spanIndexes = ArrayList<Int>(2)
            spanIndexes.add(spanned.getSpanStart(span))
            // The end is stored inclusive: a span over 4..13 is recorded as [4, 12].
            spanIndexes.add(spanned.getSpanEnd(span) - 1)
            docsHighLight.spanIndexes = spanIndexes
            allHighLights.add(docsHighLight)
        }

        val kExtData = KExtData()
        kExtData.highlights = allHighLights

        val extContent = KChatMsgExtraContent(kExtData)
        val kimMessage = KIMCoreMessageFactory.createText(
            assumerId, spanned.toString(),
            KIMCoreMessageFactory.MessageParamBuilder(chatId)
                .setExt(WJsonUtil.toJson(extContent))
        )
        KIMCoreMsgSendDelegate.sendMessage(kimMessage, null)
    }


    /**
     * 去掉提示文案中的分享前缀，并处理文档名称后缀
     */
    private fun clearYunFileSummaryAndSuffix(info: RegModel.RegUrlData): String {
        var title = info.hint
        if (!TextUtils.isEmpty(title)) {
            // Only the prefix as currently held in YUN_DOC_SHARE_PRE is removed.
            if (title!!.startsWith(YUN_DOC_SHARE_PRE)) {
                title = title.substring(YUN_DOC_SHARE_PRE.length)
            }
            title = KDocsFileUtil.getKnownTypeFileName(title)
        }
        // A null or empty hint yields "", which createLink treats as "insert placeholder only".
        return if (TextUtils.isEmpty(title)) "" else title!!
    }

    /**
     * 创建一个文档点击默认样式span
     */
    private fun create(info: RegModel.RegUrlData): RegUrlSpan = create(
        WResourcesUtil.getColor(R.color.kd_color_text_brand), info
    )

    /**
     * The single-argument create calls this with the brand text color from resources.
     */
    private fun create(textColor: Int, info: RegModel.RegUrlData): RegUrlSpan =
        KDocsSpan(textColor, info)
}
