package com.velberia.kim.kit.contacts.service

/**
 * The host supplies each tab's position; contactsIndex and addressBookIndex are separate methods.
 */
interface IContactsTabIndexCallback {
    /**
     * TAB 消息
     */
    fun messageIndex(): Int

    /**
     * TAB 通讯录
     */
    fun contactsIndex(): Int

    /**
     * TAB 我
     */
    fun meIndex(): Int

    /**
     * TAB 应用
     */
    fun appIndex(): Int

    /**
     * TAB 文档
     */
    fun docIndex(): Int

    /**
     * TAB 快捷功能
     */
    fun shortcutIndex(): Int

    /**
     * TAB 通讯录
     */
    fun addressBookIndex(): Int
}
