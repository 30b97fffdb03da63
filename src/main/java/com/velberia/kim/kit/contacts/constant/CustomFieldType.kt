/*
 * String constants for the types a custom contact field can take. StringDef limits annotated
 * String values to these four in lint checks, and the annotation is kept at runtime.
 */
package com.velberia.kim.kit.contacts.constant

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
        CustomFieldType.CUSTOM_FIELD_TYPE_TEXT,
        CustomFieldType.BROWSER,
        CustomFieldType.APPLIST,
        CustomFieldType.WEBAPP
)
annotation class CustomFieldType {
    companion object {
        const val CUSTOM_FIELD_TYPE_TEXT = "text" // 文本
        const val BROWSER = "Browser" // 浏览器
        const val APPLIST = "AppList" // 应用列表
        const val WEBAPP = "WebApp" // WebApp
    }
}
