/*
 * Caches one String per Long user id in a one-slot LruCache and mirrors it to a preference file
 * keyed by the id's decimal text. On a miss, getCache reloads memory from the file, and
 * entryRemoved deletes a key's file entry whenever its memory entry is replaced, removed or
 * evicted.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

// 通用搜索 文档搜索 的 Tag数据缓存
class DocsNativeSearchTagDocTypeLruCache(cacheSize: Int = CACHE_SIZE) :
    LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_SEARCH_TAG_DOC_TYPE_FILE = "docs_cache_native_search_tag_doc_type_file"
    }

    @Synchronized
    override fun putCache(userid: Long, dataString: String) {
        put(userid, dataString)
        WSharedPreferences.get(CACHE_SEARCH_TAG_DOC_TYPE_FILE).edit().putString(userid.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(userid: Long) {
        remove(userid)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
    }

    @Synchronized
    override fun getCache(userid: Long): String {
        // Because capacity is 1, refilling memory here evicts any other id's entry, and that
        // eviction deletes its file entry. An empty value is stored as well, so the next call
        // reads the file again.
        return get(userid).takeIf { it.isNullOrEmpty().not() } ?: kotlin.run {
            val cache = WSharedPreferences.get(CACHE_SEARCH_TAG_DOC_TYPE_FILE).getString(userid.toString(), "") ?: ""
            put(userid, cache)
            cache
        }
    }

    protected override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_SEARCH_TAG_DOC_TYPE_FILE).edit().remove(key.toString()).commit()
    }

}
