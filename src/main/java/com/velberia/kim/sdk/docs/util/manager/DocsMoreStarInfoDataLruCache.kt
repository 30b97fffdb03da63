/*
 * Keeps up to 10 Long-keyed strings in memory and mirrors each one in the preferences store named
 * by CACHE_MORE_STAR_FILE, so a read that misses memory can reload from storage. Any removal from
 * memory, by eviction, remove or evictAll, also deletes the stored copy through entryRemoved.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsMoreStarInfoDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 10
        const val CACHE_MORE_STAR_FILE = "docs_cache_recent_more_star_file"
    }

    constructor() : this(CACHE_SIZE)

    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        // Runs after put on purpose: put on an existing key calls entryRemoved, which deletes the
        // stored copy, and this write puts it back.
        WSharedPreferences.get(CACHE_MORE_STAR_FILE).edit().putString(key.toString(), dataString).commit()
    }

    override fun removeCache(key: Long) {
        remove(key)
    }

    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_MORE_STAR_FILE).edit().clear().commit()
    }

    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_MORE_STAR_FILE).getString(key.toString(), "")
            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_MORE_STAR_FILE).edit().remove(key.toString()).commit()
    }
}
