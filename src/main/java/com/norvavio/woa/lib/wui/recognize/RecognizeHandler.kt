/*
 * Contract for one link in a chain of url handlers. nextHandler holds the following link and is
 * wired by RecognizeChain. Each method matches one RecognizeChain step: fetch url matches, build
 * url data and processed text per match, match the processed text again, create links in an
 * EditText, and send.
 */
package com.norvavio.woa.lib.wui.recognize

import android.text.Spanned
import android.widget.EditText
import com.norvavio.woa.lib.wui.recognize.RegModel.RegUrlData
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import java.util.TreeSet

interface RecognizeHandler {

    var nextHandler: RecognizeHandler?

    companion object {
        val urlRegex: String
            get() = "http(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?"

    }

    fun handleFetchUrl(recognizeUrl: String, urlMaps: MutableMap<Int, String>)

    fun handleMatchUrl(recognizeUrl: String, transfer: Boolean = false): Boolean

    /**
     * Called once per entry of matchedUrlMap. Url data is written into urlDataMap and processed
     * text is appended to processedUrlBuilder, while rawContent is the untouched input.
     */
    fun handleMatchUrlWithIndex(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: MutableMap<Int, String>,
        urlDataMap: MutableMap<Int, RegUrlData>,
        tempStringBuilder: StringBuilder,
        rawContent: String,
        processedUrlBuilder: StringBuilder
    )

    fun handleMatchProcessedUrlWithIndex(
        recognizeUrl: String,
        urlMaps: MutableMap<Int, String>
    )

    fun createLink(
        editText: EditText,
        regUrlData: RegUrlData,
        startIndex: Int,
        rawCount: Int,
        position: Int = 0,
        diffMap: HashMap<Int, String>,
        sortedDiffKeys: TreeSet<Int>,
        originMatchMap: MutableMap<Int, String>?
    )

    fun send(assumerId: String, chatId: String, span: RegUrlSpan, spanned: Spanned)
}
