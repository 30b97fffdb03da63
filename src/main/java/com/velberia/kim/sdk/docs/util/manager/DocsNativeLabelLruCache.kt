/*
 * Caches label strings by Long key with CACHE_SIZE 1, so memory holds a single entry, and each put
 * is also committed to the CACHE_FILE_LABEL_FILE preferences file. entryRemoved deletes the stored
 * key of whatever memory drops, so after each put the file keeps just the newest key.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeLabelLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize) , IDocsNativeCache{

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            // For example, with key 1 held, putCache(2, s) evicts key 1 here, entryRemoved deletes
            // "1" from the file, and then only "2" is written.
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_LABEL_FILE).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            remove(key)
            WSharedPreferences.get(CACHE_FILE_LABEL_FILE).edit()
                .remove(key.toString())
                .commit()
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            evictAll()
            WSharedPreferences.get(CACHE_FILE_LABEL_FILE).edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String {
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_FILE_LABEL_FILE).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE_LABEL_FILE).edit()
            .remove(key.toString())
            .commit()
    }
    companion object{
        const val CACHE_FILE_LABEL_FILE = "docs_cache_native_label_data"
        const val CACHE_SIZE = 1
    }
}
