package com.velberia.kim.kit.notification.innerapp

/**
 * These strings are stored in preferences and bundles. Changing a value stops earlier stored
 * entries from being read.
 */
object KNotificationConstants {

    /**
     * SharedPreferences 文件名称
     * SharedPreferences file name.
     */
    const val SP_NAME = "InnerAppNotification"

    /**
     *
     * 浏览器是否处于前台
     * Is the browser in the foreground?
     *
     */
    const val SP_KEY_BROWSER_FOREGROUND = "browserForeground"

    /**
     * Pad 上清空栈。
     * Clears the back stack on Pad.
     */
    const val KEY_EVENT_BUNDLE_PAD_CLEAR_TOP = "padClearTop"

    /**
     * 直接进入聊天页。
     * Goes to the chat page directly.
     */
    const val KEY_EVENT_BUNDLE_GO_CHAT_DIRECT = "goChatDirect"
}
