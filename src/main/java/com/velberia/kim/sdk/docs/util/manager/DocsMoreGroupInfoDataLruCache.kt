/*
 * The same write-through LRU as the other cache, but over a separate SharedPreferences file and
 * without @Synchronized. Here entryRemoved deletes the stored key on every removal, not only on
 * evictions.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache

import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsMoreGroupInfoDataLruCache(cacheSize: Int) : LruCache<Long, String>(cacheSize),
    IDocsNativeCache {

    companion object {
        const val CACHE_MORE_GROUP_FILE = "docs_cache_recent_more_group_file"
        const val CACHE_SIZE = 10
    }

    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)
        // This runs after put, whose replacement callback has already deleted the stored key, so
        // the new value survives.
        WSharedPreferences.get(CACHE_MORE_GROUP_FILE).edit().putString(key.toString(), dataString)
            .commit()
    }

    override fun removeCache(key: Long) {
        remove(key)
    }

    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_MORE_GROUP_FILE).edit().clear().commit()
    }

    override fun getCache(key: Long): String {
        var dataString = get(key)
        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_MORE_GROUP_FILE).getString(key.toString(), "")
            put(key, dataString)
        }
        return dataString
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: Long?,
        oldValue: String?,
        newValue: String?
    ) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        // Runs for evictions, explicit removes and value replacements alike.
        WSharedPreferences.get(CACHE_MORE_GROUP_FILE).edit().remove(key.toString()).commit()
    }

    constructor() : this(CACHE_SIZE)
}
