/*
 * Runtime-retained marker annotation with no members, so it holds no value itself; its companion
 * keeps the three show type strings.
 */
package com.velberia.kim.kit.userinfo.api.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Allowed values for a timezone show type.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ShowType {
    companion object {
        const val HIDDEN = "hidden"
        /**
         * The follow-device value is spelled as one word.
         */
        const val FOLLOW_DEVICE = "followingdevice"
        const val CUSTOM = "custom"
    }
}
