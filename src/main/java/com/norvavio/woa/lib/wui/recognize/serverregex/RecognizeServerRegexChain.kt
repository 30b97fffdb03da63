/*
 * Turns raw text into a FileParseInfo by passing it through a chain of registered
 * IServerRegexStrategy handlers, together with a link template config read from shared
 * preferences. Handlers are linked in registration order by addRecognizeHandler.
 * handleFetchUrlWithIndex always enters at the first handler: once to collect indexed links, then
 * once per link to fill the shared RegUrlData map. Finally it stamps each entry with its index.
 * Any exception, including having no handler registered, yields null.
 */
package com.norvavio.woa.lib.wui.recognize.serverregex

import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.FileParseInfo
import com.norvavio.woa.lib.wui.recognize.RegModel

object RecognizeServerRegexChain {
    private const val TAG = "RecognizeServerRegexChain"

    const val KEY_CONF_TEMPLATE = "key_conf_Link_template"
    const val CONF_TEMPLATE_SP_NAME = "conf_Link_template"
    private val serverHandlerList = mutableListOf<IServerRegexStrategy>()

    fun addRecognizeHandler(handler: IServerRegexStrategy) {
        // The previous tail's nextHandler points to the new handler, so the chain runs in
        // registration order; the first handler added has no predecessor to link.
        serverHandlerList.lastOrNull()?.nextHandler = handler
        serverHandlerList.add(handler)
    }

    /**
     * Read and parsed only on first access, then kept for the life of this object, so later
     * changes to the stored template are not picked up.
     */
    private val mServerLinkTempRspInfo: ServerRegexRspInfo by lazy(LazyThreadSafetyMode.NONE) {
        val serverLinkTempString =
            WSharedPreferences.get(CONF_TEMPLATE_SP_NAME).getString(KEY_CONF_TEMPLATE, "")
        WJsonUtil.fromJson(serverLinkTempString, object :
            TypeToken<ServerRegexRspInfo>() {}.type)
    }

    /**
     * 云文档解析链接，返回关于文件的信息
     */
    @JvmStatic
    fun handleFetchUrlWithIndex(recognizeUrl: String): FileParseInfo? {
        // first() throws on an empty handler list; the catch below turns that, like any other
        // failure, into a logged null result.
        try {

            // 给外部文本的内容进行正则匹配获取正确的链接结构
            val indexList = serverHandlerList.first().handleMatchUrlWithIndex(
                recognizeUrl,
                mServerLinkTempRspInfo
            )

            // No matched links gives null rather than an empty FileParseInfo.
            if (indexList.isEmpty()) return null

            // 对链接组合进行判断处理
            val regexData = LinkedHashMap<Int, RegModel.RegUrlData>()
            // Each link goes to the first handler with the full list and the shared regexData map
            // to fill. Afterwards each link's key goes to the first entry, in insertion order,
            // that has no index yet and the same url. Matches of one url at keys 3 and 9 therefore
            // tag two such entries 3 and 9 in turn.
            indexList.forEach { outerLink ->
                serverHandlerList.first().handleMatchUrl(outerLink as MutableMap.MutableEntry<Int, String>, indexList, regexData, recognizeUrl)
            }

            // 给链接标记索引
            indexList.forEach { outerLink ->
                // 找到未进行标注的数据
                regexData.entries.find { entry ->
                    entry.value.index == null && entry.value.url == outerLink.value
                }?.value?.index = outerLink.key
            }
            return FileParseInfo().apply {
                urlDataMap = regexData
                setRawContent(recognizeUrl)
            }
        } catch (e: Exception) {
            WLog.log(TAG, "handleFetchUrlWithIndex err" + e.message)
            return null
        }
    }

}
