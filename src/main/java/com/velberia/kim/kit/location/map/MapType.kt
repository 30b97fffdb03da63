/*
 * Int constants for the map mode: LOCATION (1) is for sending a location and PREVIEW (0) is for
 * viewing one.
 */
package com.velberia.kim.kit.location.map

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class MapType {
    companion object {
        // 发送地址
        const val LOCATION = 1

        // 预览地址
        const val PREVIEW = 0
    }
}
