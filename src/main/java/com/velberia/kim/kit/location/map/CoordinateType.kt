/*
 * Runtime-retained annotation for String parameters, such as the coordinateConvert target, that
 * take one of these three provider names.
 */
package com.velberia.kim.kit.location.map

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class CoordinateType {
    companion object {
        // 腾讯地图
        const val TENCENT = "tencent"

        // 高德地图
        const val AMAP = "amap"

        // 百度地图
        const val BAIDU = "baidu"
    }
}
