/*
 * Callback that reports the index of each named tab, with one method per tab.
 */
package com.velberia.kim.api.collect

interface KIMICollectTabIndexCallback {
    fun messageIndex(): Int

    fun docIndex(): Int

    fun appIndex(): Int

    fun addressBookIndex(): Int

    fun shortcutIndex(): Int

    fun meIndex(): Int
}
