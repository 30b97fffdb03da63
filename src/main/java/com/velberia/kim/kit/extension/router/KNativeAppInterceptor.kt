package com.velberia.kim.kit.extension.router

import android.app.Activity
import com.norvavio.woa.lib.meatframe.Meat

/**
 *@desc App跳转拦截
 */
abstract class KNativeAppInterceptor : Meat {

    /**
     * 判断是否可以处理
     */
    abstract fun isSupport(act: Activity, appID: String, chain: KUrlChainData): Boolean
}
