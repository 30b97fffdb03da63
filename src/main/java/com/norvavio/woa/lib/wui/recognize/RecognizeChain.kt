/*
 * Keeps an ordered list of recognise handlers that are also linked to each other through
 * nextHandler. Every entry point passes its call to the first handler in the list. At least one
 * handler must therefore be registered first, or first() throws NoSuchElementException.
 * handleFetchUrlWithIndex runs the full sequence: find urls, let handlers build url data and
 * processed text, fill in missing indexes, match urls again in the processed text, and pack
 * everything into a FileParseInfo.
 */
package com.norvavio.woa.lib.wui.recognize

import android.text.Spanned
import android.widget.EditText
import com.norvavio.woa.lib.wui.recognize.RegModel.RegUrlData
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import java.util.TreeSet

object RecognizeChain {
    private val handlerList = mutableListOf<RecognizeHandler>()

    /**
     * The new handler links to the old head, so the list order and the nextHandler chain stay the
     * same.
     */
    fun addHeadRecognizeHandler(handler: RecognizeHandler) {
        val head = handlerList.firstOrNull()
        handlerList.add(0, handler)
        handler.nextHandler = head
    }

    /**
     * A non-negative index must lie in 0..size, or add throws. The handler before the index is
     * repointed to the new one, and the new one points to the handler it pushed along. A negative
     * index appends at the tail.
     */
    fun addRootRecognizeHandler(handler: RecognizeHandler, index: Int = -1) {
        if (index >= 0) {
            handlerList.add(index, handler)

            if (index > 0) {
                val prev = handlerList[index - 1]
                prev.nextHandler = handler
            }

            if (index < handlerList.size - 1) {
                val next = handlerList[index + 1]
                handler.nextHandler = next
            }
        } else {
            val last = handlerList.lastOrNull()
            last?.let {
                it.nextHandler = handler
            }
            handlerList.add(handler)
        }
    }

    @JvmStatic
    fun handleFetchUrl(recognizeUrl: String, matchUrlMap: MutableMap<Int, String>) {
        handlerList.first().handleFetchUrl(recognizeUrl, matchUrlMap)
    }

    @JvmStatic
    fun handleFetchUrlWithIndex(recognizeUrl: String): FileParseInfo? {
        val urlMatchMap = mutableMapOf<Int, String>()
        handleFetchUrl(recognizeUrl, urlMatchMap)

        // No url found means there is nothing to parse, so the caller gets null.
        if (urlMatchMap.isEmpty()) {
            return null
        }

        val urlDataMap = mutableMapOf<Int, RegUrlData>()
        val urlUnParseMatch = FileParseInfo()
        // Handlers get a modifiable copy of the input while recognizeUrl itself stays unchanged.
        val tempString = StringBuilder(recognizeUrl)

        // Handlers write into this builder. Its final text becomes rawContent and is matched again
        // below.
        val processedUrl = StringBuilder()
        for (entry in urlMatchMap.entries) {
            handlerList.first().handleMatchUrlWithIndex(entry, urlMatchMap, urlDataMap, tempString, recognizeUrl, processedUrl)
        }

        /**
         * url数据的index为空时，按url匹配补上index
         */
        for (entry in urlMatchMap.entries) {
            // For each match, the first url data entry with no index and the same url takes that
            // match's key. The break stops one match from filling more than one entry. So a url
            // found at 0 and again at 20 gives two index-less entries 0 and 20, in iteration
            // order.
            for (entry2 in urlDataMap.entries) {
                if (entry2.value.index == null) {
                    if (entry2.value.url == entry.value) {
                        entry2.value.index = entry.key
                        break
                    }
                }
            }
        }

        urlUnParseMatch.urlDataMap = urlDataMap

        val realProcessedUrl = processedUrl.toString()

        val processedUrlDataMap = mutableMapOf<Int, String>()
        // Keys here are indexes in the processed text, which matches rawContent, so isComplexText
        // compares offsets within the same string.
        handlerList.first().handleMatchProcessedUrlWithIndex(realProcessedUrl, processedUrlDataMap)
        urlUnParseMatch.setRawContent(realProcessedUrl)
        urlUnParseMatch.setRemoveMatchUrlDataMap(processedUrlDataMap)
        urlUnParseMatch.setOriginMatchUrlDataMap(urlMatchMap)
        return urlUnParseMatch
    }

    /**
     * 创建单个Link
     */
    fun createLink(
        editText: EditText,
        regUrlData: RegUrlData,
        startIndex: Int,
        rawCount: Int,
        position: Int,
        diffMap: HashMap<Int, String>,
        sortedDiffKeys: TreeSet<Int>,
        originMatchMap: MutableMap<Int, String>?
    ) {
        handlerList.first().createLink(
            editText,
            regUrlData,
            startIndex,
            rawCount,
            position,
            diffMap,
            sortedDiffKeys,
            originMatchMap,
        )
    }

    fun send(assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned) {
        handlerList.first().send(assumerId, chatId, span, spanned)
    }
}
