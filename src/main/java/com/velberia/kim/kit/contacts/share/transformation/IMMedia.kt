/*
 * Holds media constants: a source-only IntDef that limits thumbnailType to chat or emotion, and
 * size caps of 200 MB for video and 20 MB for images.
 */
package com.velberia.kim.kit.contacts.share.transformation

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class IMMedia {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ThumbnailType.THUMBNAIL_CHAT, ThumbnailType.THUMBNAIL_EMOTION)
    annotation class ThumbnailType {
        companion object {
            const val THUMBNAIL_CHAT = 0
            const val THUMBNAIL_EMOTION = 1
        }
    }

    companion object {
        /**
         * 默认最大视频大小，200M
         */
        const val DEFAULT_MAX_VIDEO_SIZE = 200 * 1024 * 1024L

        /**
         * 默认图片大小
         */
        const val DEFAULT_MAX_IMAGE_SIZE = 20L * 1024 * 1024L
    }
}
