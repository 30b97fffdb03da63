/*
 * Looks up the registered map service on each call and returns its map factory, so callers never
 * name a concrete map implementation.
 */
package com.velberia.kim.location.map

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.location.map.IMapFactory
import com.velberia.kim.kit.location.service.KIMSdkMapService
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * 地图类接口的工厂单例
 */
object MapFactoryHolder {

    fun getMapFactory(): IMapFactory<*> {
        val mapService = KIM.getService().getMeatsOnBone(KIMSdkMapService::class.java)
        if (mapService.isNullOrEmpty()) {
            throw IllegalStateException("no map impl")
        }
        // With several services, debug builds fail fast, while release builds log the error and
        // use the first one.
        if (mapService.size > 1) {
            if (WAppRuntime.isDebugable()) {
                throw IllegalStateException("multi map impl")
            }
            WLog.logError("multi map impl")
        }
        return mapService[0].getMapFactory()
    }

}
