/*
 * Router interceptor that opens links accepted by WpsServiceEntry.account().isUrlAttributed in
 * KimBrowser, appending isandroidapp=true and hiding the more menu. Links it does not accept pass
 * to the next interceptor.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.entry.WpsServiceEntry

class KAccountInterceptor : KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        val uri = chain.data.uri
        if (WpsServiceEntry.account().isUrlAttributed(uri.toString())) {
            val url = uri.buildUpon().appendQueryParameter("isandroidapp", "true").build().toString()
            val activity = chain.data.context as? Activity
            // An accepted link ends the chain even when there is no live Activity, in which case
            // nothing is opened.
            if (activity != null && !activity.isFinishing) {
                val browser = KimBrowser.from(activity)
                chain.data.params?.rect?.let { browser.setFloatEndPosition(it) }
                browser.setMoreVisible(false).start(url)
                // finishAfterStart closes the calling Activity once the browser has started.
                if (chain.data.finishAfterStart) {
                    activity.finish()
                }
                return chain.end(chain.data)
            }
            return chain.end(chain.data)
        }
        return chain.doNext(chain.data)
    }
}
