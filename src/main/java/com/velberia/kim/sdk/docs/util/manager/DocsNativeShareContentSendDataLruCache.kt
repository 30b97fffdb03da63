/*
 * Keeps at most one entry in memory and mirrors each write into a SharedPreferences file.
 * Eviction, remove and replacement all reach entryRemoved, which deletes that key from the file
 * too, so putting key 2 after key 1 drops key 1 from both.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

/**
 * 文档发送
 */
class DocsNativeShareContentSendDataLruCache(cacheSize:Int = CACHE_SIZE):LruCache<Long, String>(cacheSize),
    IDocsNativeCache{

    companion object{
        /**
         * 分享数据缓存大小
         */
        const val CACHE_SIZE = 1

        /**
         * 缓存
         */
        const val CACHE_FILE = "docs_cache_share_content_send_file"
        const val CACHE_KEY = "docs_cache_share_content_send_key"
    }

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)
        // Must follow put: replacing a key fires entryRemoved, which deletes it from the file, and
        // this write restores it.
        WSharedPreferences.get(CACHE_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var value = get(key)
        if(value.isNullOrEmpty()){
            // A miss reads the file without refilling memory; an absent key returns an empty
            // string.
            value = WSharedPreferences.get(CACHE_FILE).getString(key.toString(),"")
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
        WSharedPreferences.get(CACHE_FILE).edit().remove(key.toString()).commit()
    }
}
