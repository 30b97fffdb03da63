/*
 * Declares the callbacks a card view reports to its host: action taps, media taps and link taps.
 * Each method has an empty default body, so an implementer overrides only the events it needs.
 */
package com.velberia.kim.api.cardmessage

import android.content.Context
import androidx.annotation.IntDef

/**
 * desc   : 卡片消息事件监听
 */

interface KIMExpCardEventListener {
    fun onActionClick(
        context: Context, @KCardActionType actionType: String, actionData: Map<String?, String?>, extra: Map<String?, Any?>?
    ) {
    }

    fun onMediaClick(context: Context, @MediaType mediaType: Int, urlOrStoreKey: String, extra: Map<String?, Any?>?) {}

    fun onLinkClick(context: Context, link: String, extra: Map<String?, Any?>?) {}

    /**
     * Restricts the mediaType argument to the image code or the video code.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(MediaType.MEDIA_TYPE_IMG, MediaType.MEDIA_TYPE_VIDEO)
    annotation class MediaType {
        companion object {
            const val MEDIA_TYPE_IMG = 1
            const val MEDIA_TYPE_VIDEO = 2
        }
    }
}
