/*
 * Handles input panel events for a chat text field through one shared instance. On draft restore
 * and on re-edit of a recalled message, it decodes stored mention JSON and hands it to
 * KAtSomeoneProcessor. On draft save, every RegUrlSpan in the text is swapped back for its
 * serialized text. On paste and on re-edit, the text goes through parseMessage: fetchFileInfo
 * recognizes links, then createLinks turns them into spans on the main thread.
 */
package com.velberia.kim.message.ext.p.input

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.widget.EditText
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.kit.ui.message.list.DisposableString
import com.velberia.kim.kit.ui.message.list.KInputPanelActionListener
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wui.recognize.FileParseInfo
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.recognize.RecognizeChain
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.recognize.serverregex.RecognizeServerRegexChain
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.TreeSet

class KInputPanelActionProcess private constructor() : KInputPanelActionListener {

    companion object {
        const val TAG = "KInputPanelActionProcess"

        /**
         * The constructor is private, so callers reach the listener only through this property.
         */
        var instance: KInputPanelActionProcess =
            KInputPanelActionProcess()
    }

    private var mOpenTextWatcher = true

    override suspend fun onRestoreDraft(
        editable: Editable?,
        draft: KChatDraft,
        params: Bundle
    ): Boolean {
        // The decoded list may be null and is passed on unchanged.
        val highlights: List<KHighlight>? =
            WJsonUtil.fromJson(draft.mentionData, object : TypeToken<List<KHighlight>>() {}.type)
        KAtSomeoneProcessor.restoreAtSomeoneDraft(
            editable, highlights
        )
        // Reports false whatever was restored.
        return false
    }

    override suspend fun onSaveDraft(input: Editable, params: Bundle): Boolean {
        val cardMsgSpans = getCardMsgSpans(input)
        // False means the text held no card span; true is returned once spans exist, even if no
        // range passed the bounds check below.
        if (cardMsgSpans.isEmpty()) {
            return false
        }
        for (span in cardMsgSpans) {
            var serializedContent =
                WpsUrlUtil.replacePlaceholder(span.serializedContent)
            // Offsets are read inside the loop, after any earlier replacement has changed the
            // text, so each span's current position is used.
            val start = input.getSpanStart(span)
            val end = input.getSpanEnd(span)
            // A URL followed directly by a non-whitespace character gets a trailing space, so that
            // character does not join the link later; no space is added if the span ends the text
            // or the next character is whitespace.
            if (WUrlUtil.isHttpUrl(serializedContent)) {
                if (!serializedContent.endsWith(" ")) {
                    val next = input.getOrNull(end)
                    if (next != null && !next.isWhitespace()) {
                        serializedContent = "$serializedContent "
                    }
                }
            }
            // Replace the card span with its serialized text
            if (start >= 0 && end > 0 && end > start) {
                input.replace(start, end, serializedContent)
            }
        }
        return true
    }

    override suspend fun onPaste(
        editText: EditText?,
        paste: DisposableString?,
        params: Bundle,
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
        callback: (Bundle) -> Unit
    ): Boolean {
        // A null field or null paste text ends the call with false; count is the number of
        // inserted characters, used to find where the paste begins.
        return parseMessage(editText ?: return false, paste?.text ?: return false, count)
    }

    suspend fun parseMessage(editText: EditText?, content: String, count: Int): Boolean {
        if (!mOpenTextWatcher) {
            return false
        }
        // Recognition runs on the caller's dispatcher; only the span work, which touches the
        // EditText, switches to Main.
        val fileParseInfo = fetchFileInfo(content)

        fileParseInfo?.let {
            withContext(Dispatchers.Main) {
                createLinks(editText, it.urlDataMap, it.getOriginMatchUrlDataMap(), count)
            }
        }

        // Returns false whether or not links were created.
        return false
    }

    override suspend fun onReEditMsg(
        editText: EditText?,
        recallMsg: RecallMsgEntity,
        callback: (Bundle) -> Unit
    ): Boolean {
        editText ?: return false
        // The recalled content is taken to sit at the end of the field: length 15 with 10 content
        // characters gives 5.
        val initialPosition = editText.length() - recallMsg.content.length
        val highlights: List<KHighlight>? =
            WJsonUtil.fromJson(recallMsg.mentionData, object : TypeToken<List<KHighlight>>() {}.type)
        // Links are built before mentions are re-applied from initialPosition.
        val onReEditMsg = parseMessage(editText, recallMsg.content, recallMsg.content.length)
        KAtSomeoneProcessor.reEditAtSomeoneDraft(
            initialPosition, editText, highlights)
        return onReEditMsg
    }

    /**
     * Recognizes links in [rawContent], trying the server regex chain first
     * and falling back to the local recognize chain.
     *
     * @param rawContent text to recognize
     * @return the parse info, or null if the text is empty or nothing was recognized
     */
    fun fetchFileInfo(rawContent: String): FileParseInfo? {
        if (TextUtils.isEmpty(rawContent)) {
            return null
        }
        // The local chain is used only when the server regex chain returns null.
        val fileParseInfo = RecognizeServerRegexChain.handleFetchUrlWithIndex(rawContent)
        if (fileParseInfo != null) {
            return fileParseInfo
        }
        return RecognizeChain.handleFetchUrlWithIndex(rawContent)
    }

    private fun createLinks(
        editText: EditText?,
        links: Map<Int, RegModel.RegUrlData>?,
        originMatchMap: MutableMap<Int, String>?,
        rawCount: Int
    ) {
        if (editText == null) {
            return
        }
        if (links != null && links.isNotEmpty()) {
            val urlDataList = ArrayList(links.values)
            // Start of the inserted text, never before the beginning
            val rawCursor = if (rawCount > 0) editText.selectionStart - rawCount else 0
            // Example: selectionStart 20 with rawCount 8 gives 12; selectionStart 3 with rawCount
            // 8 gives -5, clamped to 0.
            val cursor = if (rawCursor < 0) 0 else rawCursor

            // Matches that did not become links
            val originMatchInfoMap: HashMap<Int, String> = HashMap()
            val originMatchIndexList: TreeSet<Int> = TreeSet()
            // Leftover matches are found by key: original keys {0, 10, 25} minus link keys {0, 25}
            // leave {10}, kept sorted in the TreeSet. When both maps have the same size this step
            // is skipped.
            if (originMatchMap != null && links.size != originMatchMap.size) {
                val map: MutableMap<Int, String> = HashMap(originMatchMap)
                map.keys.removeAll(links.keys)
                originMatchInfoMap.putAll(map)
                originMatchIndexList.addAll(originMatchInfoMap.keys)
            }
            for (i in urlDataList.indices) {
                val regUrlData = urlDataList[i]
                // Each link gets its position i in the iteration order of links.values.
                RecognizeChain.createLink(editText, regUrlData,  cursor, rawCount, i, originMatchInfoMap, originMatchIndexList, originMatchMap)
            }
        }
    }

    /**
     * Collects the card spans in the editable.
     *
     * @param editable spannableString
     * @return span
     */
    private fun getCardMsgSpans(editable: Editable): Array<RegUrlSpan> {
        // Covers the whole text, so every RegUrlSpan attached anywhere is returned.
        return editable.getSpans(0, editable.length, RegUrlSpan::class.java)
    }

}
