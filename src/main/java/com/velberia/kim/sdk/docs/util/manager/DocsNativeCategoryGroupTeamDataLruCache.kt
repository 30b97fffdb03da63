/*
 * Caches up to 30 Long-keyed strings in memory and writes each through to a dedicated preferences
 * store, which getCache reads when memory misses. Removal works on both layers, because
 * removeCache also deletes the stored key directly and entryRemoved deletes it whenever an entry
 * leaves memory.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryGroupTeamDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 30
        const val CACHE_FILE_CATEGORY_GROUP_TEAM_FILE = "docs_cache_native_category_group_team_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)

        // This deletes the stored key even when it is not in memory. When the key is in memory,
        // entryRemoved has already deleted it, and this second removal changes nothing.
        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILE).edit().remove(key.toString()).commit()
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILE).getString(key.toString(), "")

            // This put can evict the least recently used of 30 entries, which also removes that
            // entry from the store.
            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILE).edit().remove(key.toString()).commit()
    }
}
