/*
 * Base for route interceptors over KUrlChainData, giving subclasses one helper that closes the
 * launching page.
 */
package com.velberia.kim.kit.extension.router

import android.app.Activity
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 路由的拦截器
 *@desc KUrlInterceptor
 */
abstract class KUrlInterceptor: KIMInterceptor<KUrlChainData>(), Meat {

    /**
     * 关闭页面
     */
    fun processFinishAfterStart(kUrlChainData: KUrlChainData) {
        // A context that is not an Activity cannot be finished, so it is left alone.
        if (kUrlChainData.finishAfterStart && kUrlChainData.context is Activity) {
            (kUrlChainData.context as Activity).finish()
        }
    }
}
