package com.velberia.kim.kop.api.todo.service

/**
 * Gives the position of each main tab; it is registered through registerTabIndexCallback.
 */
interface ITodoTabIndexCallback {
    fun messageIndex(): Int
    fun shortcutIndex(): Int
    fun appIndex(): Int
    fun addressBookIndex(): Int
    fun docIndex(): Int
    fun meIndex(): Int
}
