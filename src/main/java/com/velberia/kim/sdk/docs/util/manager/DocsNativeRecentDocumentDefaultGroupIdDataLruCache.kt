/*
 * Stores one string per Long key in a one-slot LruCache and commits each put to the
 * docs_cache_recent_my_document preferences, under the entry name that map assigns. getCache tries
 * memory first and then the file. Removal and eviction delete the file entry through entryRemoved,
 * and removeAllCache also clears the whole file.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

//我的创建的文档id缓存
class DocsNativeRecentDocumentDefaultGroupIdDataLruCache(cacheSize: Int = CACHE_SIZE) :
    LruCache<Long, String>(cacheSize),IDocsNativeCache{


    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE = "docs_cache_recent_my_document"
        const val CACHE_KEY = "docs_cache_recent__my_document_key"
    }
    // Maps a cache key to its entry name in the preference file
    val map = mapOf<Long, String>(
        856319826L to CACHE_KEY)

    @Synchronized
    override fun putCache(userid: Long, dataString: String) {
        // With CACHE_SIZE 1, putting a different key evicts the one held, and entryRemoved then
        // deletes the evicted key's file entry.
        put(userid, dataString)
        var key=map[userid]
        WSharedPreferences.get(CACHE_FILE).edit().putString(key, dataString).commit()
    }

    @Synchronized
    override fun removeCache(userid: Long) {
        // remove triggers entryRemoved only when the key is in memory, so a value that exists only
        // in the file stays there.
        remove(userid)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(userid: Long): String {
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
