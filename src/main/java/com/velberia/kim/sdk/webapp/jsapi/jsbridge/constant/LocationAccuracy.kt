/*
 * Runtime-retained annotation whose companion holds the accuracy strings "high" and "best" as
 * plain constants.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant

/**
 * 定位精度
 * 定义了可以在JSBridge方法中使用的定位精度常量
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class LocationAccuracy {
    companion object {
        /**
         * 高精度
         */
        const val HIGH = "high"

        /**
         * 尽最大能力定位
         */
        const val BEST = "best"
    }
}
