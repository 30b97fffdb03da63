/*
 * A URL interceptor that passes each URL in the chain to KH5WhiteListManager for its
 * check-and-inject step. It then always forwards the chain data unchanged to the next interceptor.
 */
package com.velberia.kim.message.ext.p.web

import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.message.ext.cache.KH5WhiteListManager
import com.norvavio.woa.lib.meatframe.KIMInterceptor

class KCookieDeviceInfoInterceptor : KUrlInterceptor() {

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        KH5WhiteListManager.getInstance().checkAndInjectDeviceInfo(chain.data.uri.toString())
        return chain.doNext(chain.data)
    }
}
