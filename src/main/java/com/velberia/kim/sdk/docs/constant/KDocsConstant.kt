/*
 * Shared constants: the Android platform name and two icon query codes.
 */
package com.velberia.kim.sdk.docs.constant

object KDocsConstant {
    const val PLATFORM_ANDROID = "android"
    const val QUERY_MAIN_DOC_ICON = 10000
    const val QUERY_MAIN_DOC_ICON_NO_DEFAULT = 10001
}
