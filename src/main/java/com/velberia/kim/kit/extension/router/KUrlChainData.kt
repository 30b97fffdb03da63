/*
 * Carries a routing request through the interceptor chain: the context, target uri, optional
 * bundle and params, and whether to close the starting activity afterward.
 */
package com.velberia.kim.kit.extension.router

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.velberia.kim.kit.UrlRouter
import com.norvavio.woa.lib.meatframe.KIMInterceptor

/**
 * url chain数据
 */
class KUrlChainData(
    val context: Context,
    val uri: Uri,
    val bundle: Bundle?,
    var params: UrlRouter.Params? = null,
    val finishAfterStart: Boolean = false
) : KIMInterceptor.ChainData() {

    //原始未走完整链路的类型
    var type: Int = URL_TYPE_UNKNOW

    /**
     * Values for type, which stays URL_TYPE_UNKNOW until other code assigns one of the others.
     */
    companion object {

        /**
         * 默认
         */
        const val URL_TYPE_UNKNOW = -1

        /**
         * http链接
         */
        const val URL_TYPE_HTTP = 0

        /**
         * xz://开头的链接
         */
        const val URL_TYPE_XZ_APPLINK = 2
    }
}
