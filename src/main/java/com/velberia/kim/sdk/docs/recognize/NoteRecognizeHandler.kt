/*
 * Recognizes note share links in message text as one link in a chain of recognize handlers,
 * passing work on through nextHandler. handleFetchUrl and handleMatchProcessedUrlWithIndex scan
 * text with the shared URL regex and record note links by their start offset.
 * handleMatchUrlWithIndex then fetches each note's info, builds its RegUrlData and strips a copy
 * of the note title that sits right after the link in the raw text. After that it hands the same
 * entry to the next handler. createLink and send do nothing here and only forward.
 */
package com.velberia.kim.sdk.docs.recognize

import android.text.Spanned
import android.widget.EditText
import com.velberia.kim.sdk.docs.constant.KDocsFileType
import com.velberia.kim.sdk.note.api.NoteRequest
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.recognize.YunModel
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import java.util.TreeSet
import java.util.regex.Pattern

class NoteRecognizeHandler(override var nextHandler: RecognizeHandler? = null) : RecognizeHandler {
    companion object {
        private const val TAG = "NoteRecognizeHandler"
        /**
         * Combined with the service base URL by matcherUrl: an optional /note, then /share, an
         * optional slash and s/, then any run of path and query characters.
         */
        private const val NOTE_REG_SUFFIX = "(\\/note)?\\/share(\\/?)(s\\/)?([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?)"

    }

    override fun handleFetchUrl(
        recognizeUrl: String,
        urlMaps: MutableMap<Int, String>
    ) {
        try {
            val pattern = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher = pattern.matcher(recognizeUrl)
            // Every URL in the text is tested; each one that is not a note link makes the next
            // handler rescan the whole text into the same map.
            while (matcher.find()) {
                val url = matcher.group()
                if (handleMatchUrl(url)) {
                    // Keyed by the start offset in recognizeUrl, so one map can gather links from
                    // every handler in the chain.
                    urlMaps[matcher.start()] = url
                } else {
                    nextHandler?.handleFetchUrl(recognizeUrl, urlMaps)
                }
            }
        } catch (e: Exception) {
            WLog.log(TAG, "handleFetchUrl fail:${e.message}")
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
        // This handler's data for the entry is written before the next handler sees the same entry
        // and maps.
        acquireUrlFileParseInfo(entry, matchedUrlMap, urlDataMap, tempStringBuilder, rawContent, processedUrlBuilder)
        nextHandler?.handleMatchUrlWithIndex(entry, matchedUrlMap, urlDataMap, tempStringBuilder, rawContent, processedUrlBuilder)
    }

    override fun handleMatchProcessedUrlWithIndex(
        recognizeUrl: String,
        urlMaps: MutableMap<Int, String>
    ) {
        // Same scan as handleFetchUrl, but on trimmed text, so offsets count from the first
        // non-blank character, and other handlers are not asked.
        try {
            val pattern = Pattern.compile(RecognizeHandler.urlRegex)
            val matcher = pattern.matcher(recognizeUrl?.trim() ?: "")

            while (matcher.find()) {
                val url = matcher.group()
                if (handleMatchUrl(url)) {
                    urlMaps[matcher.start()] = url
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun handleMatchUrl(recognizeUrl: String, transfer: Boolean): Boolean {
        var isMatched = false
        try {
            // A failure in the match counts as no match.
            isMatched = KDocsRecognizeUtil.matcherUrl(
                WpsServiceEntry.woaApp().baseUrl(),
                recognizeUrl,
                NOTE_REG_SUFFIX
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only with transfer set does a miss go down the chain; the first handler that matches
        // ends it.
        if (transfer && !isMatched) {
            isMatched = nextHandler?.handleMatchUrl(recognizeUrl, true) ?: false
        }
        return isMatched
    }

    private fun acquireUrlFileParseInfo(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegModel.RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String?,
        processedUrlBuilder: StringBuilder
    ) {
        if (handleMatchUrl(entry.value)) {
            var noteTitle = ""
            // The return statements inside this block leave acquireUrlFileParseInfo entirely, so
            // nothing reaches urlDataMap or processedUrlBuilder when the link has no id, the note
            // info or its data is missing, or the title is empty.
            val data = RegModel.RegUrlData().apply {
                val infoData = KDocsRecognizeUtil.getDocsLinkId(entry.value)?.let {
                NoteRequest().getNoteInfo(it)
                } ?: return
                if (infoData.data == null) return
                noteTitle = infoData.data?.name ?: ""
                yunFileContent =
                    YunModel.YunFileContent().apply {
                        // For example, a title " Plan " gives "Plan.woanote".
                        fileName = "${noteTitle.trim()}.woanote"
                        linkUrl = WpsServiceEntry.woaApp().urlWithHolder(entry.value)
                        fileId = infoData.data?.fileId ?: 0L
                        linkType = KDocsFileType.note.name
                        templates = arrayListOf(entry.value)
                    }
                // Checked after yunFileContent is set, but the whole data object is dropped, so an
                // untitled note is never recorded.
                if (noteTitle.isEmpty()) return
            }

            // Each variant covers a different separator between the link and a pasted title.
            val tagContent1 = "${entry.value} $noteTitle" //url + " " + noteTitle
            val tagContent2 = "${entry.value}\n$noteTitle" //url + "\n" + noteTitle
            val tagContent3 = "${entry.value}\r$noteTitle" //url + "\r" + noteTitle
            val tagContent4 = "${entry.value}$noteTitle" //url + noteTitle
            val tagContent5 = "${entry.value} \n$noteTitle" //url + " \n" + noteTitle

            // Replacements run in this order on the whole text. For example, "see L Plan" becomes
            // "see L", and "L \nPlan" is only caught by the last variant.
            val content = rawContent?.replace(tagContent1, entry.value)
                ?.replace(tagContent2, entry.value)
                ?.replace(tagContent3, entry.value)
                ?.replace(tagContent4, entry.value)
                ?.replace(tagContent5, entry.value)

            // True exactly when at least one title copy was removed.
            data.isStandardUrl = !rawContent.equals(content)
            //cache
            data.hint = noteTitle
            data.url = entry.value
            urlDataMap[entry.key] = data

            // The whole rewritten text is appended once for each recognized entry, not just the
            // link.
            processedUrlBuilder.append(content)
        }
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
        // Link creation and sending are left entirely to later handlers; without one, both calls
        // do nothing.
        if (nextHandler != null) {
            nextHandler?.createLink(editText, regUrlData, startIndex, rawCount, position, diffMap, sortedDiffKeys, originMatchMap)
        }
    }

    override fun send(
        assumerId: String,
        chatId: String,
        span: RegUrlSpan,
        spanned: Spanned
    ) {
        if (nextHandler != null) {
            nextHandler?.send(assumerId, chatId, span, spanned)
        }
    }

}
