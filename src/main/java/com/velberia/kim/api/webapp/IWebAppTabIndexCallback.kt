package com.velberia.kim.api.webapp

/**
 * Registered via KIMWebAppConfig.registerTabIndexCallback; each method returns that page's tab
 * position in the host.
 */
interface IWebAppTabIndexCallback {
    /**
     * 获取消息页面下标
     * @return Int
     */
    fun messageIndex(): Int

    /**
     * 获取通讯录页面下标
     * @return Int
     */
    fun addressBookIndex(): Int

    /**
     * 获取应用页面下标
     * @return Int
     */
    fun appIndex(): Int

    /**
     * 获取文档下标
     * @return Int
     */
    fun docIndex(): Int

    /**
     * 获取我的下标
     * @return Int
     */
    fun meIndex(): Int

    /**
     * 获取快捷方式下标
     * @return Int
     */
    fun shortcutIndex(): Int
}
