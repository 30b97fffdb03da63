/*
 * Keeps a single Long-keyed string in memory and persists it in a dedicated preferences store that
 * getCache reads when memory misses. Capacity 1 means each new key evicts the previous one, and
 * entryRemoved deletes the evicted key from the store too. removeCache deletes the stored key
 * whether or not it is in memory.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryGroupTeamFilterLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE_CATEGORY_GROUP_TEAM_FILTER_FILE = "docs_cache_native_category_group_team_filter_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILTER_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)

        // Needed for keys present only in the store; for a key in memory, entryRemoved has already
        // removed it.
        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILTER_FILE).edit().remove(key.toString()).commit()
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILTER_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILTER_FILE).getString(key.toString(), "")

            // With size 1, loading key B here evicts key A, and entryRemoved then deletes A from
            // the store, so a later getCache(A) finds nothing stored and returns an empty string.
            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_FILTER_FILE).edit().remove(key.toString()).commit()
    }
}
