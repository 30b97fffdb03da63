/*
 * Holds byte limits (20 MiB image, 200 MiB video) for plain-file fallback.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

object KTransformConfig {
    const val DEFAULT_MAX_IMAGE_SIZE = 20 * 1024 * 1024L
    const val DEFAULT_MAX_VIDEO_SIZE = 200 * 1024 * 1024L
}
