/*
 * Tags URLs accepted by Android's URLUtil http or https checks, or by WpsUrlUtil.isHttpsUrl, as
 * type 0 and ends the chain; any other URL passes to the next interceptor unchanged.
 */
package com.velberia.kim.message.ext.p.message.interceptor

import android.webkit.URLUtil
import com.velberia.kim.kit.extension.router.KTypeParserInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KHttpTypeParserInterceptor : KTypeParserInterceptor(){
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        val url = chain.data.uri.toString()
        return if(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url) || WpsUrlUtil.isHttpsUrl(url)){
            // 0: http type
            chain.data.type = 0
            chain.end(chain.data)
        }else{
            chain.doNext(chain.data)
        }
    }
}
