package com.velberia.kim.kit.extension.router

import com.velberia.kim.kit.utils.KSecurityUtil
import com.norvavio.woa.lib.meatframe.KIMInterceptor

/**
 * 安全跳转检查: an http link that no interceptor opened and that fails KSecurityUtil's check is not opened in the app;
 * the security dialog offers the system browser instead.
 */
class KSecurityInterceptor : KUrlInterceptor() {

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        val url = chain.data.uri.toString()
        if (chain.data.type == KUrlChainData.URL_TYPE_HTTP && !KSecurityUtil.isSecurityUrl(url)) {
            KSecurityUtil.showSecurityDialog(chain.data.context, url)
            return chain.end(chain.data)
        }
        return chain.doNext(chain.data)
    }
}
