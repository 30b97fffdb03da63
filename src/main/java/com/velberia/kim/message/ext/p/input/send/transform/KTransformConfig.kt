/*
 * Byte-size thresholds that the image and video transformers use to fall back to file messages.
 */
package com.velberia.kim.message.ext.p.input.send.transform

object KTransformConfig {

    /**
     * 默认图片文件最大大小
     */
    const val DEFAULT_MAX_IMAGE_SIZE = 20 * 1024 * 1024L // 20M

    /**
     * 默认视频文件的最大大小
     */
    const val DEFAULT_MAX_VIDEO_SIZE = 200 * 1024 * 1024L // 200M

}
