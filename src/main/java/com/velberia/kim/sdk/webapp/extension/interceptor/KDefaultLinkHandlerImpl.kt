/*
 * Fallback link handler for links nothing else handled. Non-web links only get an unsupported-link
 * toast, while web links open in KimBrowser on a single-task stack once KSecurityUtil accepts
 * them.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.velberia.kim.expand.R
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.router.KDefaultLinkHandler
import com.velberia.kim.kit.utils.KSecurityUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KDefaultLinkHandlerImpl: KDefaultLinkHandler() {
    override fun defaultHandler(
        context: Context,
        uri: Uri,
        params: UrlRouter.Params?,
        finishAfterStart: Boolean
    ) {
        WToastUtil.show(R.string.kim_ui_unsupported_app_link)
    }

    override fun defaultHttpHandler(
        context: Context?,
        uri: Uri,
        params: UrlRouter.Params?,
        finishAfterStart: Boolean
    ):Boolean {
        // The http check runs on the url after WpsUrlUtil replaces its placeholders, while openWeb
        // receives the unmodified uri; returning false leaves the link unhandled.
        if (!WUrlUtil.isHttpUrl(WpsUrlUtil.replacePlaceholder(uri.toString()))) {
            return false
        }
        context ?: return false
        openWeb(context, uri, finishAfterStart)
        return true
    }

    private fun openWeb(context: Context, uri: Uri, finish: Boolean) {
        val url = uri.toString()
        if (KSecurityUtil.isSecurityUrl(url)) {
            val browser = KimBrowser.from(context).singleTaskStack()
            browser.start(url)
            // The caller is finished only when it is an Activity and finishAfterStart was set, and
            // only after a passed security check.
            if (context is Activity && finish) context.finish()
        } else {
            KSecurityUtil.showSecurityDialog(context, url)
        }
    }
}
