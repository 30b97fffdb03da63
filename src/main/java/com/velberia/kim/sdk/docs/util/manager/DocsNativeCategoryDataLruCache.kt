/*
 * Holds a single Long-keyed string in memory and writes it through to a preferences store, which
 * is read again when memory misses. With capacity 1, putting or loading a second key evicts the
 * first, and entryRemoved then deletes the first key's stored copy too.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE_CATEGORY_FILE = "docs_cache_native_category_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        // Only the in-memory entry is removed here, so the stored copy is deleted through
        // entryRemoved only if the key was in memory at that moment.
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE_CATEGORY_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_FILE).getString(key.toString(), "")

            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_FILE).edit().remove(key.toString()).commit()
    }
}
