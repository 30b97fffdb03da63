/*
 * Runtime-retained annotation whose companion holds the four style strings: normal, secondary,
 * warn and disable.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * 模板消息样式
 */
@Retention(RetentionPolicy.RUNTIME)
annotation class Style {
    companion object {
        const val STYLE_NORMAL = "normal"

        const val STYLE_SECONDARY = "secondary"

        const val STYLE_WARN = "warn"

        const val STYLE_DISABLE = "disable"
    }
}
