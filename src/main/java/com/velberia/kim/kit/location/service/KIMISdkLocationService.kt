package com.velberia.kim.kit.location.service

import com.velberia.kim.kit.location.service.interf.LocationHandler
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * Both acquireLocation overloads start a request and return a LocationHandler for it. Results are
 * never returned directly; they arrive through the callback.
 */
interface KIMISdkLocationService : KIMISdkLinkupService {

    /**
     * 位置信息转移
     * @param withReGeocode Boolean 是否请求逆地址编码
     * @param callback KIMIAcquireLocationCallback
     */
    fun acquireLocation(withReGeocode: Boolean, callback: KIMIAcquireLocationCallback): LocationHandler

    /**
     * 位置信息转移
     * @param withReGeocode Boolean 是否请求逆地址编码
     * @param onceLocation Boolean 是否单次定位
     * @param callback KIMIAcquireLocationCallback
     */
    fun acquireLocation(withReGeocode: Boolean, onceLocation: Boolean, callback: KIMIAcquireLocationCallback): LocationHandler

    /**
     * 注册 tab index 回调
     * @param tabIndexCallback KIMILocationTabIndexCallback
     */
    fun registerTabIndexCallback(tabIndexCallback: KIMILocationTabIndexCallback)
}
