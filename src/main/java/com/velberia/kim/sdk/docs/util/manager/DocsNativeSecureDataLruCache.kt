/*
 * Caches strings for up to 30 Long keys in an LruCache backed by a preference file keyed by each
 * key's decimal text. A getCache miss reloads the value from the file into memory, and
 * entryRemoved deletes the file entry of any key that LruCache replaces, removes or evicts.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

//与我加密档当前路径下文件列表缓存
class DocsNativeSecureDataLruCache(cacheSize: Int = CACHE_SIZE) :
    LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        /**
         * This counts entries, not bytes, because sizeOf is not overridden. A 31st distinct key
         * evicts the least recently used one and, through entryRemoved, its file entry too.
         */
        const val CACHE_SIZE = 30
        const val CACHE_MORE_FILE = "docs_cache_native_share_secure_file"
    }

    @Synchronized
    override fun putCache(userid: Long, dataString: String) {
        put(userid, dataString)
        WSharedPreferences.get(CACHE_MORE_FILE).edit().putString(userid.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(userid: Long) {
        remove(userid)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_MORE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(userid: Long): String {
        return get(userid).takeIf { it.isNullOrEmpty().not() } ?: kotlin.run {
            val cache = WSharedPreferences.get(CACHE_MORE_FILE).getString(userid.toString(), "") ?: ""
            put(userid, cache)
            cache
        }
    }

    protected override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_MORE_FILE).edit().remove(key.toString()).commit()
    }

}
