/*
 * Runtime-retained annotation whose companion holds integer coordinate-type codes, 0 for WGS84 and
 * 1 for GCJ02, usable as plain Int constants.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant

/**
 * 坐标类型
 * 定义了可以在JSBridge方法中使用的坐标类型常量
 *
 *
 * 当指定WGS84时，返回GPS坐标；
 * 当指定GCJ02时，返回国测局坐标（gps获取的坐标转成国测局坐标需要使用对应平台的地图API。例如使用腾讯地图API转换）
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CoordinateType {
    companion object {
        /**
         * WGS84 GPS定位坐标
         */
        const val WGS84 = 0

        /**
         * GCJ02 国测局坐标
         */
        const val GCJ02 = 1
    }
}
