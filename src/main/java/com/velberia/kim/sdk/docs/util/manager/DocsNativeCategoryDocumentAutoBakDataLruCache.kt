/*
 * Caches one Long-keyed string for this category, writing each value through to its own
 * preferences store and refilling memory from it on a miss. Any removal from memory also deletes
 * the key from the store, including the eviction that happens when a new key arrives.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryDocumentAutoBakDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE_CATEGORY_DOCUMENT_AUTO_BAK_FILE = "docs_cache_native_category_document_auto_bak_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)
        // Comes after put so that this write undoes the stored-copy removal that replacing an
        // existing key sets off.
        WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_AUTO_BAK_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_AUTO_BAK_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_AUTO_BAK_FILE).getString(key.toString(), "")

            // A key with nothing stored is kept as an empty string, so the next getCache treats it
            // as a miss and reads the store again.
            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_DOCUMENT_AUTO_BAK_FILE).edit().remove(key.toString()).commit()
    }
}
