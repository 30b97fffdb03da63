/*
 * Decides whether a URL belongs to a given service base URL by building and caching one regex per
 * host, port and path. It also pulls the last path segment out as an id, fetches calendar info for
 * that id, and does literal text replacement.
 */
package com.velberia.kim.calendar.recognize

import android.text.TextUtils
import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.api.KCalendarService
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.net.URL
import java.util.HashMap
import java.util.regex.Pattern

/**
 * @Description : 日程识别工具类
 */
object KCalendarRecognizeUtil {

    private const val HTTP_PREFIX = "(?<![\\w./?=&%#:+~-])http(s?)://(((www\\.)?)"
    const val RILI_REG_SUFFIX = "/([s])/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?)"

    private val patternCache: MutableMap<String, Pattern> = HashMap()

    fun matcherUrl(baseUrl: String, url: String, regSuffix: String): Boolean {
        var reg: String
        try {
            val uri = URL(baseUrl)
            var host = uri.host
            val sb = StringBuilder(Pattern.quote(host))
            val port = uri.port
            // URL.getPort is -1 when no port is written, so the port group is added only for an
            // explicit port, and even then it is optional in the pattern.
            if (port > 0) {
                sb.append("((:").append(port).append(")?)")
            }
            val path = uri.path
            if (!TextUtils.isEmpty(path)) {
                sb.append(Pattern.quote(path))
            }
            host = sb.toString().replace("www.", "")
            var pattern: Pattern? = patternCache[host]
            if (pattern == null) {
                reg = HTTP_PREFIX + host + regSuffix
                pattern = Pattern.compile(reg)
                patternCache[host] = pattern
            }
            reg = url.trim { it <= ' ' }
            // find() lets the link sit anywhere inside the trimmed string.
            return pattern!!.matcher(reg).find()
        } catch (e: Exception) {
            WLog.log(e.message)
        }
        return false
    }

    fun getRiliSid(riliUrl: String?): String? {
        if (TextUtils.isEmpty(riliUrl)) {
            return ""
        }
        val sStartIndex = riliUrl!!.lastIndexOf("/")
        val sEndIndex = riliUrl.lastIndexOf("?")
        if (sStartIndex != -1 && sStartIndex != riliUrl.length - 1) {
            return if (sStartIndex < sEndIndex) {
                riliUrl.substring(sStartIndex + 1, sEndIndex).trim { it <= ' ' }
            } else {
                riliUrl.substring(sStartIndex + 1).trim { it <= ' ' }
            }
        }
        return ""
    }

    fun getRiliInfo(sid: String): TemplateMessage? {
        return try {
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(KCalendarService::class.java).getCalendarInfo(sid)
            )
        } catch (e: Exception) {
            WLog.debugErrorLog("kimcalendar-KCalendarRecognizeUtil", WExceptionUtils.getStackTrace(e))
            null
        }
    }

    /**
     * Replaces every literal occurrence of url, not as a regex; the handler passes URL-plus-hint
     * here as url and the bare URL as hint.
     */
    fun replaceUrl(raw: String, url: String, hint: String): String {
        return raw.replace(url, hint)
    }
}
