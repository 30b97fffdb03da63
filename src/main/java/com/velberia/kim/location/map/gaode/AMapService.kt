/*
 * Supplies the map service with a new AMapFactoryImpl on every getMapFactory call.
 */
package com.velberia.kim.location.map.gaode

import com.velberia.kim.kit.location.map.IMapFactory
import com.velberia.kim.kit.location.service.KIMSdkMapService

class AMapService : KIMSdkMapService {

    override fun getMapFactory(): IMapFactory<*> {
        return AMapFactoryImpl()
    }

}
