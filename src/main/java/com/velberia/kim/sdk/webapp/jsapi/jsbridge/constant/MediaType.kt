/*
 * Runtime-retained annotation whose companion holds the media type strings "image" and "video".
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant

/**
 * 媒体类型
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MediaType {
    companion object {
        /**
         * 图片
         */
        const val IMAGE = "image"

        /**
         * 视频
         */
        const val VIDEO = "video"
    }
}
