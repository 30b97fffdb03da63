/*
 * Caches share-permission strings per Long key, at most 30 in memory, and writes each one through
 * to the CACHE_PERMISSION_FILE preferences with a blocking commit. Reads fall back to the file on
 * a memory miss. When memory drops an entry, whether by eviction, replacement or removal,
 * entryRemoved also deletes it from the file.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

/**---------------------------------分享权限-----------------------*/
class DocsNativeFilePermissionDataLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize),IDocsNativeCache {

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            put(key,dataString)
            WSharedPreferences.get(CACHE_PERMISSION_FILE).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            // The file is edited here only when memory had no entry, because a successful remove
            // already runs entryRemoved, which deletes the stored key.
            if (remove(key) == null) {
                WSharedPreferences.get(CACHE_PERMISSION_FILE).edit()
                    .remove(key.toString())
                    .commit()
            }
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            // evictAll fires entryRemoved for each entry in memory; clear then drops the keys that
            // exist only in the file.
            evictAll()
            WSharedPreferences.get(CACHE_PERMISSION_FILE).edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String {
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_PERMISSION_FILE).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_PERMISSION_FILE).edit()
            .remove(key.toString())
            .commit()
    }

    companion object{
        const val CACHE_PERMISSION_FILE = "docs_cache_native_share_permission_file"
        const val CACHE_SIZE = 30
    }
}
