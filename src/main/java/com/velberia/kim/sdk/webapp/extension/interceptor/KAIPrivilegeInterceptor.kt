/*
 * Router interceptor that opens a page in KAIPrivilegeBrowserActivity from a native app link. Type
 * 2 links whose path is /wpsai/privilege and that carry a non-empty url query parameter go to
 * openWebview and end the chain. All other links pass to the next interceptor. openWebview first
 * screens the url with KSecurityUtil and shows its dialog instead of opening when the check fails.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velberia.kim.kit.common.extensions.internal.getFragmentManager
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.utils.KSecurityUtil
import com.velberia.kim.sdk.webapp.ui.browser.KAIPrivilegeBrowserActivity
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * @Description 打开个人权益
 */
class KAIPrivilegeInterceptor: KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // type 2: native app link
        if (chain.data.type == 2) {
            return if (PATH_AI_PRIVILEGE == chain.data.uri.path) {
                val url = WUrlUtil.getQueryParameter(chain.data.uri, KEY_URL)
                if (!url.isNullOrEmpty()){
                    openWebview(chain.data, url)
                    // The chain ends even when openWebview declines to launch, so no later
                    // interceptor sees the link.
                    chain.end(chain.data)
                } else {
                    chain.doNext(chain.data)
                }
            } else {
                chain.doNext(chain.data)
            }
        }
        return chain.doNext(chain.data)
    }

    private fun openWebview(urlChainData: KUrlChainData, url: String) {
        WLog.log(TAG, "openWebview  url is :$url")
        if (!KSecurityUtil.isSecurityUrl(url)) {
            KSecurityUtil.showSecurityDialog(urlChainData.context, url)
            return
        }
        // The launch goes ahead only if getFragmentManager yields a non-null manager for the
        // context taken as an Activity; otherwise the case is logged and dropped.
        val fragmentManager = (urlChainData.context as? Activity).getFragmentManager()
        if (fragmentManager == null) {
            WLog.log(TAG, "FragmentManager is null")
            return
        }
        val bundle = Bundle()
        bundle.putString("url", url)
        val intent = Intent()
        intent.setClass(urlChainData.context, KAIPrivilegeBrowserActivity::class.java)
        intent.putExtra("url", url)
        urlChainData.context.startActivity(intent)
    }

    companion object {
        private const val PATH_AI_PRIVILEGE = "/wpsai/privilege"
        private const val KEY_URL = "url"
        private const val TAG = "KAIPrivilegeInterceptor"
    }
}
