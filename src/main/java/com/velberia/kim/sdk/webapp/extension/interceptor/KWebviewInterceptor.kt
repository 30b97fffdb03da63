/*
 * Routes links of data type 2 whose path is /webview to the in-app browser for the url query
 * parameter and ends the chain. Everything else goes to the next interceptor, including links with
 * a missing or empty url.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.utils.KSecurityUtil
import com.velberia.kim.sdk.webapp.ui.browser.BrowserRouter
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

/**
 * #=============================================================================
 * #     @desc    : Android项目的主要功能拦截器
 * #=============================================================================
 */
class KWebviewInterceptor : KUrlInterceptor() {
    companion object {
        private const val PATH_WEB_VIEW = "/webview"

        private const val KEY_URL = "url"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type == 2 && PATH_WEB_VIEW == chain.data.uri.path) {
            val url = WUrlUtil.getQueryParameter(chain.data.uri, KEY_URL) ?: return chain.doNext(chain.data)
            if (url.isNotEmpty()) {
                openWebview(chain.data, url)
                return chain.end(chain.data)
            } else {
                return chain.doNext(chain.data)
            }
        }
        return chain.doNext(chain.data)
    }

    private fun openWebview(urlChainData: KUrlChainData, url: String) {
        val context = urlChainData.context
        // A context that is not an Activity returns silently; the chain has still ended, so the
        // link is dropped.
        val activity = context as? Activity ?: return
        // 安全判断
        if (KSecurityUtil.isSecurityUrl(url)) {
            BrowserRouter.openBrowser(activity, url, false, null, "")
        } else {
            KSecurityUtil.showSecurityDialog(urlChainData.context, url)
        }
    }
}
