package com.norvavio.woa.lib.wui.recognize.serverregex

import com.norvavio.woa.lib.wui.recognize.RecognizeHandler
import com.norvavio.woa.lib.wui.recognize.RegModel.RegUrlData

/**
 * One link kind recognised by the server-side link templates (conf_Link_template). Strategies
 * form a chain through nextHandler, built by RecognizeServerRegexChain.addRecognizeHandler.
 */
interface IServerRegexStrategy {

    var nextHandler: IServerRegexStrategy?

    companion object {
        val urlRegex: String
            get() = RecognizeHandler.urlRegex
    }

    /**
     * Start offset to matched text of every link found in recognizeUrl.
     */
    fun handleMatchUrlWithIndex(recognizeUrl: String, serverRegexRspInfo: ServerRegexRspInfo?): Map<Int, String>

    /**
     * Fills urlDataMap (keyed by the link's offset) for the matched link entry.
     */
    fun handleMatchUrl(
        entry: MutableMap.MutableEntry<Int, String>,
        matchedUrlMap: Map<Int, String>,
        urlDataMap: MutableMap<Int, RegUrlData>,
        rawContent: String
    )

    /**
     * The web URL of this kind inside recognizeUrl, or recognizeUrl itself.
     */
    fun handleMatcherWebUrl(recognizeUrl: String): String
}
