/*
 * Keeps up to 30 Long-keyed strings in memory, backed by a preferences store that receives every
 * write and serves reads that miss memory. Dropping an entry from memory, by eviction, remove or
 * evictAll, removes its key from the store through entryRemoved.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryDocumentDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 30

        const val CACHE_FILE_CATEGORY_DOCUMENT_FILE = "docs_cache_native_category_document_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        // evictAll fires entryRemoved for every entry, committing one removal each. clear then
        // wipes the whole store, including keys held only on disk.
        evictAll()
        WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_FILE).getString(key.toString(), "")

            // Loading a 31st distinct key evicts the least recently used one, which also deletes
            // that key from the store.
            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_FILE).edit().remove(key.toString()).commit()
    }
}
