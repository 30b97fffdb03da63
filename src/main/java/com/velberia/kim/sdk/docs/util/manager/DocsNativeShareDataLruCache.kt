/*
 * Caches up to 30 key-to-string entries in memory and writes each put through to a
 * SharedPreferences file. It deletes a key from that file whenever LruCache drops it from memory
 * through entryRemoved.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeShareDataLruCache(cacheSize:Int = CACHE_SIZE):LruCache<Long, String>(cacheSize),
    IDocsNativeCache{

    companion object{
        /**
         * 分享数据缓存大小
         */
        const val CACHE_SIZE = 30

        /**
         * 缓存
         */
        const val CACHE_MORE_FILE = "docs_cache_native_share_file"
    }

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)
        WSharedPreferences.get(CACHE_MORE_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_MORE_FILE).edit().clear().commit()
    }


    @Synchronized
    override fun getCache(key: Long): String {
        var value = get(key)
        if(value.isNullOrEmpty()){
            value = WSharedPreferences.get(CACHE_MORE_FILE).getString(key.toString(),"")
            // Refills memory from the file, which may evict the least recently used entry and,
            // through entryRemoved, delete its file copy. An empty result is also stored, so later
            // reads of that key go back to the file.
            put(key, value)
        }
        return value
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: Long,
        oldValue: String,
        newValue: String?
    ) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_MORE_FILE).edit().remove(key.toString()).commit()
    }
}
