/*
 * Matches text against URL regex templates that come from server configuration.
 * syncConfLinkTemplates stores the raw JSON response in shared preferences once config is ready.
 * Each instance parses that stored JSON lazily, on first use, so later stores only reach new
 * instances. handleFetchUrl records every match by start offset in the caller's map and records
 * its template key in matchedBusinessMap, which hasMatchedBusinessKey then queries. The lazy value
 * has no locking.
 */
package com.velberia.kim.sdk.docs.recognize.server

import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.regex.Pattern

class KServerRecognizeHelper {

    companion object {
        private const val TAG = "KServerRecognizeHelper"
        private const val CONF_TEMPLATE_SP_NAME = "conf_Link_template"
        private const val KEY_CONF_TEMPLATE = "key_conf_Link_template"
    }

    /**
     * Start offset to template key; it keeps growing across handleFetchUrl calls on the same
     * instance.
     */
    private val matchedBusinessMap: MutableMap<Int, String> = mutableMapOf()

    private val mServerLinkTempRspInfo: ServerRegexRspInfo by lazy(mode = LazyThreadSafetyMode.NONE) {
        WJsonUtil.fromJson<ServerRegexRspInfo>(
            WSharedPreferences.get(CONF_TEMPLATE_SP_NAME)
                .getString(KEY_CONF_TEMPLATE, ""), object : TypeToken<ServerRegexRspInfo>() {}.type
        )
    }

    fun handleFetchUrl(recognizeUrl: String, urlMaps: MutableMap<Int, String>) {
        try {
            val tempStringBuilder = StringBuilder(recognizeUrl)
            // Groups and their patterns are tried in order, and text claimed by an earlier pattern
            // is blanked, so earlier templates win.
            mServerLinkTempRspInfo.templateExpressions?.forEach { entry->
                entry.value?.forEach {uri ->
                    if (tempStringBuilder.trim().isEmpty()) {
                        // Stops all remaining templates once only blanks are left.
                        return
                    }
                    handlePatternMatcher(uri, tempStringBuilder, urlMaps, entry.key)

                }
            }
        } catch (e: Exception) {
            WLog.log(TAG, "handleFetchUrl fail:${e.message}")
        }
    }

    private fun handlePatternMatcher(
        linkTempUrl: String,
        recognizeUrlBuilder: StringBuilder,
        matchedUrlMap: MutableMap<Int, String>,
        key: String,
    ) {
        val pattern = Pattern.compile(linkTempUrl)
        // toString() copies the text, so the changes below do not affect this matcher. Offsets
        // count from the start of the original text, as earlier matches are blanked out, not
        // removed.
        val matcher = pattern.matcher(recognizeUrlBuilder.toString())
        while (matcher.find()) {
            val url = matcher.group()
            var start = matcher.start()
            if (matchedUrlMap.containsKey(start)) {
                // A start already taken by another match is shifted by one so both entries are
                // kept, e.g. 10 becomes 11.
                start++
            }
            matchedUrlMap[start] = url
            matchedBusinessMap[start] = key
            val strIndex = recognizeUrlBuilder.indexOf(url)
            if (strIndex >= 0) {
                // Blanks out the first occurrence so later templates cannot match the same text
                // again, while keeping the offsets of the remaining text.
                recognizeUrlBuilder.replace(strIndex, strIndex + url.length, " ".repeat(url.length))
            }
        }
    }

    fun hasMatchedBusinessKey(businessKey: String): Boolean {
        return matchedBusinessMap.containsValue(businessKey)
    }

    fun syncConfLinkTemplates() {
        WpsServiceEntry.runOnConfigReady {
            syncConfLinkTemplatesInner()
        }
    }

    private fun syncConfLinkTemplatesInner() {
        val result = WWebServiceManager.getService(KServerRecognizeService::class.java).getConfLinkTemplates()
        result.subscribe(object : WResult.Callback<String> {
            override fun onFailure(error: WCommonError) {
                WLog.log(TAG, "syncConfLinkTemplates failed:$error")
            }

            override fun onSuccess(result: String) {
                WLog.log(TAG, "syncConfLinkTemplates success~")
                // Kotlin's apply scope function calls commit() here, so the response is written
                // synchronously.
                WSharedPreferences.get(CONF_TEMPLATE_SP_NAME).edit().putString(KEY_CONF_TEMPLATE, result).apply { commit() }
            }

        })
    }

}
