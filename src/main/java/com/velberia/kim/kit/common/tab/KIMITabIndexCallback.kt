package com.velberia.kim.kit.common.tab

/**
 * The host reports the position of each tab the kit's pages belong to.
 */
interface KIMITabIndexCallback {
    /**
     * TAB 文档
     */
    fun docIndex(): Int

    /**
     * TAB 消息
     */
    fun messageIndex(): Int

    /**
     * TAB 我
     */
    fun meIndex(): Int
}
