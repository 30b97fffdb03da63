/*
 * Keeps one list string per Long user id in a one-slot LruCache and commits it to the
 * docs_cache_share_content_receive_file preferences, keyed by the id's decimal text. getCache
 * serves memory first and otherwise reads the file without refilling memory. entryRemoved removes
 * a key's file entry on replacement, removal or eviction.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

// 共享接收的文档列表
class DocsNativeShareContentReceiveDataLruCache(cacheSize: Int = CACHE_SIZE) :
    LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE = "docs_cache_share_content_receive_file"
        const val CACHE_KEY = "docs_cache_share_content_receive_key"
    }

    @Synchronized
    override fun putCache(userid: Long, dataString: String) {
        // put goes before the file write because replacing a held value fires entryRemoved, which
        // would otherwise delete the value just committed.
        put(userid, dataString)
        WSharedPreferences.get(CACHE_FILE).edit().putString(userid.toString(), dataString).commit()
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
        return get(userid).takeIf { it.isNullOrEmpty().not() } ?: kotlin.run {
            val cache = WSharedPreferences.get(CACHE_FILE).getString(userid.toString(), "") ?: ""
            cache
        }
    }

    protected override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE).edit().remove(key.toString()).commit()
    }

}
