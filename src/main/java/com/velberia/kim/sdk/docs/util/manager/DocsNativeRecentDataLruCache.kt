/*
 * Holds one value in a one-slot LruCache and writes it through to the docs_cache_recent_file
 * preferences, under the entry name that map assigns to the key, so getCache can fall back to
 * disk. entryRemoved deletes that entry whenever LruCache replaces, removes or evicts the value.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

//Recent 页面加载分页后的数据缓存
class DocsNativeRecentDataLruCache(cacheSize: Int = CACHE_SIZE) :
    LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE = "docs_cache_recent_file"
        const val CACHE_KEY = "docs_cache_recent_key"
    }

    // Maps a cache key to its entry name in the preference file
    val map = mapOf<Long, String>(
        79973596L to CACHE_KEY)

    @Synchronized
    override fun putCache(userid: Long, dataString: String) {
        // put comes first because replacing a held value calls entryRemoved, which deletes the
        // file entry; the commit below then writes the new value back.
        put(userid, dataString)
        var key=map[userid]
        WSharedPreferences.get(CACHE_FILE).edit().putString(key, dataString).commit()
    }

    @Synchronized
    override fun removeCache(userid: Long) {
        remove(userid)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(userid: Long): String {
        // A miss reads the file but does not refill memory, so each later miss reads the file
        // again.
        return get(userid).takeIf { !it.isNullOrEmpty() } ?: kotlin.run {
            val key = map[userid]
            WSharedPreferences.get(CACHE_FILE).getString(key, "") ?: ""
        }
    }

    protected override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        val file_key=map[key]
        WSharedPreferences.get(CACHE_FILE).edit().remove(file_key).commit()
    }

}
