/*
 * Opens cloud documents from a URL interceptor chain. It handles only chain data of type 0 whose
 * URL, with placeholders replaced, passes DocsUtils.isValidYunDoc: that URL is opened through
 * KDocRouter and the chain ends. Any other data goes on unchanged to the next interceptor.
 */
package com.velberia.kim.sdk.docs.extension.url

import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocRouter
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 打开云文档
 */
class KDocUrlInterceptor : KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        val type = chain.data.type
        if (type != 0) {
            return chain.doNext(chain.data)
        }
        val uri = chain.data.uri
        val data = WpsUrlUtil.replacePlaceholder(uri.toString())
        if (!DocsUtils.isValidYunDoc(data)) {
            return chain.doNext(chain.data)
        }
        // The check uses the replaced URL, but openDoc is given the original URI string.
        KDocRouter.openDoc(chain.data.context, uri.toString(), null,chain.data.params?.preTitle,chain.data.bundle)
        return chain.end(chain.data)
    }
}
