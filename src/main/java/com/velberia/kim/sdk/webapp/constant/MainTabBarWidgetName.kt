/*
 * String names for the built-in main tab bar widgets, held as constants in the annotation's
 * companion object.
 */
package com.velberia.kim.sdk.webapp.constant

annotation class MainTabBarWidgetName {
    companion object {

        //消息
        const val MESSAGE = "messages"

        //文档
        const val DOCS = "docs"

        //sdk的workbench用作组内更多
        const val WORKBENCH = "workbench"

        //我
        const val ME = "me"
    }
}
