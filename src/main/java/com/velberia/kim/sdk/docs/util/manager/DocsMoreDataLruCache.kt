/*
 * A synchronized in-memory LRU of strings keyed by long, mirrored to a SharedPreferences file.
 * Puts write through to the file. A miss or empty value is read back from the file and put into
 * memory again. Size evictions also delete the key from the file, each change committed
 * synchronously.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache

import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsMoreDataLruCache(cacheSize: Int) : LruCache<Long, String>(cacheSize),
    IDocsNativeCache {

    companion object {
        const val CACHE_MORE_FILE = "docs_cache_recent_more_file"
        const val CACHE_SIZE = 10
    }

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)
        WSharedPreferences.get(CACHE_MORE_FILE).edit().putString(key.toString(), dataString)
            .commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        // Only the memory copy is dropped; the stored value remains and getCache reloads it.
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_MORE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)
        if (dataString.isNullOrEmpty()) {
            // A key missing from the file yields an empty string, which is also put into memory.
            dataString = WSharedPreferences.get(CACHE_MORE_FILE).getString(key.toString(), "")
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
        if (evicted) {
            WSharedPreferences.get(CACHE_MORE_FILE).edit().remove(key.toString()).commit()
        }
    }

    constructor() : this(CACHE_SIZE)
}
