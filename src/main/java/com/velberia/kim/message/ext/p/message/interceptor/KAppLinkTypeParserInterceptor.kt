/*
 * Tags a router URL as applink type 2 and ends the chain when KAppLinkUtil.isXzApplink accepts its
 * uri; any other URL goes on unchanged to the next interceptor.
 */
package com.velberia.kim.message.ext.p.message.interceptor

import com.velberia.kim.kit.extension.router.KTypeParserInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.utils.KAppLinkUtil
import com.norvavio.woa.lib.meatframe.KIMInterceptor

class KAppLinkTypeParserInterceptor : KTypeParserInterceptor(){
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
       return if(KAppLinkUtil.isXzApplink(chain.data.uri)){
            // 2: applink type
            chain.data.type = 2
            chain.end(chain.data)
        }else{
            chain.doNext(chain.data)
        }
    }
}
