/*
 * Runtime-retained annotation holding the media source strings "album" and "camera" as companion
 * constants.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant

/**
 * 媒体资源来源
 * 定义了可以在JSBridge方法中使用的媒体资源来源常量
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class SourceType {
    companion object {
        /**
         * 相册
         */
        const val ALBUM = "album"

        /**
         * 相机
         */
        const val CAMERA = "camera"
    }
}
