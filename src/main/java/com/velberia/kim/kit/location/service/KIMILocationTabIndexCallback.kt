/*
 * Callback that reports which integer index each named tab holds; it is registered through the
 * location service.
 */
package com.velberia.kim.kit.location.service

/**
 * 位置List中，不同的tab Index
 */
interface KIMILocationTabIndexCallback {
    fun messageIndex(): Int
    fun appIndex(): Int
    fun docIndex(): Int
    fun addressBookIndex(): Int
    fun meIndex(): Int
    fun shortcutIndex(): Int
}
