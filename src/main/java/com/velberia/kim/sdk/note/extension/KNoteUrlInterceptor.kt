/*
 * Catches note share links on the configured woa-app host and opens them in the note detail screen
 * rather than passing them down the URL interceptor chain. Only type-0 data is checked. isNoteUrl
 * hands the base URL to matcherUrl, which builds and caches the regex. On a match the chain ends
 * after KIMISdkDocsService is asked to open the note.
 */
package com.velberia.kim.sdk.note.extension

import android.app.Activity
import android.text.TextUtils
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.net.URL
import java.util.regex.Pattern

class KNoteUrlInterceptor : KUrlInterceptor() {
    companion object {
        val patternCache = hashMapOf<String, Pattern>()
        private const val REG_PEFIX = "http(s?)://(((www\\.)?)"

        /**
         * The last parenthesis here closes the group opened in REG_PEFIX, so neither string
         * compiles alone. The suffix accepts an optional /note, then /share, an optional slash, an
         * optional s/ and any run of the listed URL characters.
         */
        const val NOTE_REG_SUFFIX =
            "(\\/note)?\\/share(\\/?)(s\\/)?([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?)"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type == 0) {
            val url = chain.data.uri.toString()
            if (isNoteUrl(url)) {
                val activity = chain.data.context as? Activity
                // A missing or finishing activity still ends the chain, so the link is consumed
                // without opening anything.
                if (activity == null || activity.isFinishing) {
                    return chain.end(chain.data)
                }
                val sdkService =
                    KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                val extBundle = chain.data.params
                sdkService?.openNoteDetailActivity(
                    activity,
                    url,
                    extBundle?.rect,
                    extBundle?.preTitle
                )
                if (chain.data.finishAfterStart) {
                    activity.finish()
                }
                return chain.end(chain.data)
            }
        }

        return chain.doNext(chain.data)
    }

    private fun isNoteUrl(url: String): Boolean {
        val linkUrl = WpsUrlUtil.replacePlaceholder(url)
        val host = WpsServiceEntry.woaApp().baseUrl()
        return matcherUrl(host, linkUrl, NOTE_REG_SUFFIX)
    }


    // Builds a pattern from the base URL's host, optional port and path, cached per prefix, and checks the link against it.
    private fun matcherUrl(host: String, linkUrl: String, regSuffix: String): Boolean {
        try {
            val url = URL(host)
            val regBuilder = StringBuilder(Pattern.quote(url.host))
            val port = url.port
            // URL.getPort returns -1 when the base URL has no explicit port, so the optional port
            // group is added only when one is written.
            if (port > 0) {
                regBuilder.append("((:").append(port).append(")?)")
            }
            val apath = url.path
            if (!TextUtils.isEmpty(apath)) {
                regBuilder.append(Pattern.quote(apath))
            }
            val path = regBuilder.toString().replace("www.", "")
            var pattern = patternCache[path]
            if (pattern == null) {
                pattern = Pattern.compile("$REG_PEFIX$path$regSuffix")
                patternCache[path] = pattern
            }

            val link = linkUrl.trim { it <= ' ' }
            // lookingAt() requires the match to begin at the start of the link.
            return pattern!!.matcher(link).lookingAt()
        } catch (e: Exception) {
            // A malformed base URL or a pattern error is logged and treated as no match.
            WLog.log(e.message)
        }

        return false
    }
}
