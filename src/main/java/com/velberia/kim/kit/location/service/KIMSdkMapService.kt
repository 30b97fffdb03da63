/*
 * Linkup service that hands out a map factory whose map type is left open.
 */
package com.velberia.kim.kit.location.service

import com.velberia.kim.kit.location.map.IMapFactory
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMSdkMapService: KIMISdkLinkupService {
    fun getMapFactory(): IMapFactory<*>
}
