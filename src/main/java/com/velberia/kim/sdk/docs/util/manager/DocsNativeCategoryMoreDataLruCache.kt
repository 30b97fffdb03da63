/*
 * Keeps up to 30 Long-keyed strings in memory and writes each through to its own preferences
 * store, which getCache uses when memory misses. Stored copies are deleted both directly by
 * removeCache and by entryRemoved whenever an entry leaves memory, so eviction of the least
 * recently used entry also drops it from the store.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryMoreDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 30

        const val CACHE_FILE_CATEGORY_MORE_FILE = "docs_cache_native_category_more_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        // Written after put because replacing an existing key triggers entryRemoved, which deletes
        // the stored value; this write restores it.
        WSharedPreferences.get(CACHE_FILE_CATEGORY_MORE_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)

        // Reaches keys that exist only in the store; for a key in memory, the removal in
        // entryRemoved has already happened.
        WSharedPreferences.get(CACHE_FILE_CATEGORY_MORE_FILE).edit().remove(key.toString()).commit()
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()

        WSharedPreferences.get(CACHE_FILE_CATEGORY_MORE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_MORE_FILE).getString(key.toString(), "")

            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_MORE_FILE).edit().remove(key.toString()).commit()
    }
}
