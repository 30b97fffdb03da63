package com.velberia.kim.kit.location.map

import android.content.Context
import com.velberia.kim.kit.location.service.KIMIAcquireLocationCallback
import com.velberia.kim.kit.location.service.interf.LocationHandler

/**
 * 地图定位客户端接口
 */
interface IMapClient {
    /**
     * 单次获取定位
     *
     * @callback 定位回调
     */
    fun getLocationOnce(
        context: Context,
        isNeedAddress: Boolean,
        callback: KIMIAcquireLocationCallback?
    ): LocationHandler

    /**
     * 获取定位
     *
     * @callback 定位回调
     */
    fun getLocation(
        context: Context,
        isNeedAddress: Boolean,
        onceLocation: Boolean,
        callback: KIMIAcquireLocationCallback?
    ): LocationHandler
}
