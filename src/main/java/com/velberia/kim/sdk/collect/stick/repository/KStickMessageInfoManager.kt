/*
 * Holds one KStickMessageInfoStore per chat id for the whole process, and all access is
 * synchronized on this object.
 */
package com.velberia.kim.sdk.collect.stick.repository

import java.util.HashMap

object KStickMessageInfoManager {

    @JvmStatic
    @Synchronized
    fun getStore(chatId: String): KStickMessageInfoStore? {
        // A store is created and registered on the first request, so this never returns null
        // despite the nullable type.
        if (storeMap.containsKey(chatId)) {
            return storeMap[chatId]
        }
        val store = KStickMessageInfoStore()
        storeMap[chatId] = store
        return store
    }

    @JvmStatic
    @Synchronized
    fun removeStoreCache(chatId: String) {
        // Only empties the store's caches; the store stays registered and later getStore calls
        // reuse it.
        storeMap[chatId]?.clearCache()
    }

    @JvmStatic
    @Synchronized
    fun onLogout() {
        // On logout every store is emptied and then forgotten, so the next getStore builds a fresh
        // one.
        storeMap.forEach {
            it.value.clearCache()
        }

        storeMap.clear()
    }

    private val storeMap = HashMap<String, KStickMessageInfoStore>()
}
