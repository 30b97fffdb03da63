/*
 * Router interceptor that switches browser debug mode from a native app link. A type 2 link on
 * /browserConfigure whose debugMode query value is exactly true or false sets
 * BrowserConfiguration, shows a toast for the new state and ends the chain. Every other link goes
 * to the next interceptor.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.ui.webview.BrowserConfiguration

class BrowserConfigureInterceptor: KUrlInterceptor() {

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // type 2: native app link
        if (chain.data.type == 2) {
            return if (PATH_BROWSER_CONFIGURE == chain.data.uri.path) {
                // toBooleanStrictOrNull accepts only the exact lowercase strings, so
                // ?debugMode=TRUE or ?debugMode=1 yields null and the link falls through to doNext
                // instead of ending here.
                chain.data.uri.getQueryParameter(KEY_DEBUG_MODE)?.toBooleanStrictOrNull()?.let {
                    BrowserConfiguration.setDebugMode(it)
                    if (it) {
                        WToastUtil.show(R.string.browser_debug_mode_turn_on)
                    } else {
                        WToastUtil.show(R.string.browser_debug_mode_turn_off)
                    }
                    chain.end(chain.data)
                } ?: chain.doNext(chain.data)
            } else {
                chain.doNext(chain.data)
            }
        }
        // Reached only for links that are not type 2, since the type 2 branch always returns.
        return chain.doNext(chain.data)
    }

    companion object {
        private const val PATH_BROWSER_CONFIGURE = "/browserConfigure"
        private const val KEY_DEBUG_MODE = "debugMode"
    }
}
