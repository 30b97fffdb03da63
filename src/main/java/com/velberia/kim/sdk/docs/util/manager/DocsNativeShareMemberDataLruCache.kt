/*
 * Holds up to 30 member entries keyed by Long in an LruCache backed by a SharedPreferences file.
 * putCache writes both, getCache falls back to the file and reloads memory, and entryRemoved
 * deletes a key from the file whenever memory drops it.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeShareMemberDataLruCache(cacheSize:Int = CACHE_SIZE):LruCache<Long, String>(cacheSize),
    IDocsNativeCache{

    companion object{
        /**
         * 分享数据缓存大小
         */
        const val CACHE_SIZE = 30

        /**
         * 缓存
         */
        const val CACHE_MORE_FILE = "docs_cache_native_share_member_file"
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
            // With 30 entries already held, loading a 31st key here evicts the oldest, and
            // entryRemoved then erases that key from the file as well.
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
