/*
 * Recognizes share links for two document services and pulls the link ID out of such links.
 * isYunUrl and isNoteUrl each hand a configured base URL and a fixed path suffix to matcherUrl.
 * matcherUrl turns that base URL into a quoted host, an optional port and a path, then compiles
 * the pattern and keeps it in patternCache for later calls. getYunDocLinkId needs no pattern and
 * only slices the text after the last slash.
 */
package com.velberia.kim.sdk.collect.api.model.util

import android.text.TextUtils

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry

import java.net.URL
import java.util.regex.Pattern

object DocUrlUtil {

    private const val REG_PEFIX: String = "http(s?)://(((www\\.)?)"
    private const val YUN_REG_SUFFIX: String = "(/view)?(/media)?/([lp])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)" // 云文档
    private const val NOTE_REG_SUFFIX: String = "(\\/note)?\\/share(\\/?)(s\\/)?([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?)"
    private val patternCache = HashMap<String, Pattern>()

    fun isYunUrl(url: String?): Boolean {
        if (!url.isNullOrEmpty()) {
            return matcherUrl(WpsServiceEntry.kdocs().baseUrl(), url, YUN_REG_SUFFIX)
        }
        return false
    }

    fun isNoteUrl(url: String?): Boolean {
        if (!url.isNullOrEmpty()) {
            return matcherUrl(WpsServiceEntry.woaApp().baseUrl(), url, NOTE_REG_SUFFIX)
        }
        return false
    }

    /**
     * 获取云文档/表格分享链接里的linkID
     * 例如：http(s?)://{host}/l/{linkID}
     * */
    fun getYunDocLinkId(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val beginIndex = url.lastIndexOf("/")
        val endIndex = url.lastIndexOf("?")
        // A missing slash or a link ending in '/' gives an empty ID rather than an empty substring
        // error.
        if (beginIndex == -1 || beginIndex == url.length - 1) {
            return ""
        }
        return if (beginIndex < endIndex) {
            url.substring(beginIndex + 1, endIndex).trim { it <= ' ' }
        } else {
            url.substring(beginIndex + 1).trim { it <= ' ' }
        }
    }

    private fun matcherUrl(baseUrl: String, url: String, regSuffix: String): Boolean {
        try {
            val uri = URL(baseUrl)
            val baseSb = StringBuilder(Pattern.quote(uri.host)) //文件地址含端口
            val port = uri.port //文件地址端口
            // URL.port is -1 when the base URL names no port; when one is given, for example 8080,
            // "((:8080)?)" lets links match with or without it.
            if (port > 0) {
                baseSb.append("((:")
                baseSb.append(port)
                baseSb.append(")?)")
            }
            val path = uri.path //文件地址path
            if (!TextUtils.isEmpty(path)) {
                baseSb.append(Pattern.quote(path))
            }
            val baseHost = baseSb.toString().replace("www.", "")
            var pattern = patternCache[baseHost]
            if (pattern == null) {
                pattern = Pattern.compile(REG_PEFIX + baseHost + regSuffix)
                patternCache[baseHost] = pattern
            }
            val matcher = pattern.matcher(url.trim { it <= ' ' })
            // lookingAt() requires the match to begin at the start of the trimmed text.
            return matcher.lookingAt()
        } catch (e: Exception) {
            // In debug builds errors such as a malformed base URL propagate; in release builds
            // they are logged and treated as no match.
            if (WAppRuntime.isDebugable()) {
                throw e
            } else {
                WLog.log(e.message)
                return false
            }
        }
    }
}
