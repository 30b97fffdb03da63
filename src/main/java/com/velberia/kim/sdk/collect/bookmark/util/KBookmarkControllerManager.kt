/*
 * Keeps at most one bookmark view controller per chat id in a process-wide map. Removing an entry
 * calls its onDestroy, but adding under an existing id replaces the old controller without
 * destroying it.
 */
package com.velberia.kim.sdk.collect.bookmark.util

import com.velberia.kim.sdk.collect.bookmark.controllers.KBookMarkViewController

object KBookmarkControllerManager {
    private val controllerMap = HashMap<String, KBookMarkViewController?>()
    fun getController(chatId: String) = controllerMap[chatId]
    fun addController(chatId: String, controller: KBookMarkViewController) {
        controllerMap[chatId] = controller
    }

    fun removeController(chatId: String) {
        controllerMap.remove(chatId)?.onDestroy()
    }
}
