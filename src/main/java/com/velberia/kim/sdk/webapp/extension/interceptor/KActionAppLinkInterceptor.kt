/*
 * Router interceptor that handles the /toast path of type 2 native app links by showing the body
 * query parameter as a long toast and ending the chain. Other paths and other link types go to the
 * next interceptor.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil

class KActionAppLinkInterceptor: KUrlInterceptor() {

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // type 2: native app link
        if (chain.data.type != 2) {
            return chain.doNext(chain.data)
        }
        return when (chain.data.uri.path) {
            PATH_TOAST -> {
                toast(chain.data.uri)
                chain.end(chain.data)
            }
            else -> {
                chain.doNext(chain.data)
            }
        }
    }

    private fun toast(uri: Uri) {
        val msg = WUrlUtil.getQueryParameter(uri, KEY_TOAST_MSG)
        // An absent or empty body shows nothing, but the chain still ends for that link.
        if (!TextUtils.isEmpty(msg)){
            WToastUtil.showLong(msg)
        }
    }

    companion object {
        private const val PATH_TOAST = "/toast"
        private const val KEY_TOAST_MSG = "body"
    }
}
