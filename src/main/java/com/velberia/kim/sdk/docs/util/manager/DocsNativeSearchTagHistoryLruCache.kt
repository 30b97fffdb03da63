/*
 * Keeps tag data per Long user id in a one-slot LruCache in front of a preference file keyed by
 * userid.toString(). entryRemoved keeps the two in step, and a getCache miss loads the file value
 * back into memory.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

//docs文档搜索页的历史tag类型缓存
class DocsNativeSearchTagHistoryLruCache(cacheSize: Int = CACHE_SIZE) :
    LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_SEARCH_TAG_HISTORY_FILE = "docs_cache_native_search_tag_history_file"
    }

    @Synchronized
    override fun putCache(userid: Long, dataString: String) {
        // The file write must follow put. When the id already holds a value, put fires
        // entryRemoved, which deletes the file entry.
        put(userid, dataString)
        WSharedPreferences.get(CACHE_SEARCH_TAG_HISTORY_FILE).edit().putString(userid.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(userid: Long) {
        remove(userid)
    }

    @Synchronized
    override fun removeAllCache() {
        // evictAll fires entryRemoved for each key in memory, so only those file entries are
        // removed; entries for other ids stay in the file.
        evictAll()
    }

    @Synchronized
    override fun getCache(userid: Long): String {
        return get(userid).takeIf { it.isNullOrEmpty().not() } ?: kotlin.run {
            val cache = WSharedPreferences.get(CACHE_SEARCH_TAG_HISTORY_FILE).getString(userid.toString(), "") ?: ""
            put(userid, cache)
            cache
        }
    }

    protected override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_SEARCH_TAG_HISTORY_FILE).edit().remove(key.toString()).commit()
    }

}
